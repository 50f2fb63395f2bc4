/*
 * Part of the backend stand-in in stubs/server (not part of the app): the in-memory store, seeded
 * from the JSON files in the data directory, and the entity views whose keys the app's Gson
 * entities read. Keys starting with "_" are internal and never sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    final List<JsonObject> types, videos, comics, users, topics, comments, messages, banners, groups, regions;
    final JsonObject system, ad, players;
    final JsonArray versions, jingxuan;
    final long vipSeconds;
    // per-user records made at run time
    final List<JsonObject> collects = new ArrayList<>(), history = new ArrayList<>(), barrages = new ArrayList<>(),
            feedback = new ArrayList<>(), reports = new ArrayList<>();
    final Set<String> likes = new HashSet<>();
    final Map<Integer, Set<String>> signs = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // to -> {type, code}
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Store(File dir) throws IOException {
        types = list(read(dir, "types.json"));
        videos = list(read(dir, "videos.json"));
        comics = list(read(dir, "comics.json"));
        regions = list(read(dir, "regions.json"));
        JsonObject u = read(dir, "users.json").getAsJsonObject();
        users = list(u.get("users"));
        topics = list(u.get("topics"));
        comments = list(u.get("comments"));
        messages = list(u.get("messages"));
        JsonObject home = read(dir, "home.json").getAsJsonObject();
        banners = list(home.get("banners"));
        groups = list(home.get("groups"));
        jingxuan = home.getAsJsonArray("jingxuan");
        JsonObject cfg = read(dir, "config.json").getAsJsonObject();
        system = cfg.getAsJsonObject("system");
        ad = cfg.getAsJsonObject("ad");
        versions = cfg.getAsJsonArray("versions");
        players = cfg.getAsJsonObject("players");
        vipSeconds = cfg.get("vip_seconds").getAsLong();
        // pictures default to placeholders served by this server
        for (JsonObject v : videos) def(v, "vod_pic", "/pic/vod/" + i(v, "vod_id") + ".png");
        for (JsonObject c : comics) def(c, "comic_pic", "/pic/comic/" + i(c, "comic_id") + ".png");
        for (JsonObject b : banners) def(b, "banner_pic", "/pic/banner/" + i(b, "banner_id") + ".png");
        for (JsonObject x : users) def(x, "user_avatar", "/pic/avatar/" + i(x, "user_id") + ".png");
        for (JsonObject t : topics) {
            if (t.has("topic_pic_slide")) continue;
            JsonArray a = new JsonArray();
            for (int k = 1; k <= i(t, "_pics"); k++) a.add("/pic/topic/" + i(t, "topic_id") + "_" + k + ".png");
            t.add("topic_pic_slide", a);
        }
    }

    static JsonElement read(File dir, String name) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    static List<JsonObject> list(JsonElement e) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsJsonObject());
        return l;
    }

    static void def(JsonObject o, String k, String v) {
        if (s(o, k).isEmpty()) o.addProperty(k, v);
    }

    static int i(JsonObject o, String k) {
        return (int) num(o, k);
    }

    static long l(JsonObject o, String k) {
        return (long) num(o, k);
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static void add(JsonObject o, String k, int d) {
        o.addProperty(k, Math.max(0, i(o, k) + d));
    }

    static Comparator<JsonObject> desc(String k) {
        return (a, b) -> Double.compare(num(b, k), num(a, k));
    }

    static boolean has(JsonObject o, String arrayKey, int v) {
        JsonArray a = o.getAsJsonArray(arrayKey);
        if (a != null) for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Wall-clock seconds (Instant, so a test sandbox that fakes System.currentTimeMillis leaves it real). */
    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    static JsonObject byId(List<JsonObject> l, String key, int id) {
        for (JsonObject o : l) if (i(o, key) == id) return o;
        return null;
    }

    static int next(List<JsonObject> l, String key) {
        int m = 0;
        for (JsonObject o : l) m = Math.max(m, i(o, key));
        return m + 1;
    }

    JsonObject findUser(String name) {
        if (name.isEmpty()) return null;
        for (JsonObject u : users) {
            if (name.equals(s(u, "user_name")) || name.equals(s(u, "user_phone")) || name.equals(s(u, "user_email"))) return u;
        }
        return null;
    }

    JsonObject findComment(String kind, int id) {
        for (JsonObject c : comments) if (i(c, "comment_id") == id && kind.equals(s(c, "_kind"))) return c;
        return null;
    }

    boolean collected(JsonObject me, int mid, int type, int rid) {
        if (me == null) return false;
        for (JsonObject c : collects) {
            if (i(c, "user_id") == i(me, "user_id") && i(c, "ulog_mid") == mid && i(c, "ulog_type") == type && i(c, "ulog_rid") == rid) return true;
        }
        return false;
    }

    boolean liked(String kind, JsonObject me, int id) {
        return me != null && likes.contains(kind + ":" + i(me, "user_id") + ":" + id);
    }

    int commentCount(String kind, int rid) {
        int n = 0;
        for (JsonObject c : comments) if (kind.equals(s(c, "_kind")) && i(c, "comment_rid") == rid) n++;
        return n;
    }

    // ---- views: copies with the computed keys the app reads ----

    JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("user_portrait", s(u, "user_avatar"));
        o.addProperty("isVip", l(u, "user_end_time") > now());
        return o;
    }

    JsonObject video(JsonObject v, JsonObject me) {
        JsonObject o = v.deepCopy();
        JsonArray pl = new JsonArray();
        for (String code : v.getAsJsonObject("_players").keySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("code", code);
            p.addProperty("name", s(players.getAsJsonObject(code), "name"));
            pl.add(p);
        }
        o.add("player", pl);
        int id = i(v, "vod_id");
        o.addProperty("comment_num", commentCount("video", id));
        o.addProperty("isCollect", collected(me, 1, 2, id));
        o.addProperty("isZhui", collected(me, 1, 1, id));
        return o;
    }

    String drama(JsonObject v, int k) {
        int n = 0;
        for (String code : v.getAsJsonObject("_players").keySet()) n = Math.max(n, i(v.getAsJsonObject("_players"), code));
        return n == 1 ? "正片" : "第" + k + (v.has("_unit") ? s(v, "_unit") : "集");
    }

    JsonObject comic(JsonObject c, JsonObject me) {
        JsonObject o = c.deepCopy();
        JsonArray secs = c.getAsJsonArray("_sections");
        o.addProperty("last_chapter_name", secs.size() == 0 ? "" : secs.get(secs.size() - 1).getAsString());
        int id = i(c, "comic_id");
        o.addProperty("isCollect", collected(me, 2, 2, id));
        o.addProperty("isZhui", collected(me, 2, 1, id));
        return o;
    }

    List<JsonObject> sections(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray secs = c.getAsJsonArray("_sections");
        for (int k = 1; k <= secs.size(); k++) {
            int cid = i(c, "comic_id") * 100 + k;
            JsonObject o = new JsonObject();
            o.addProperty("chapter_id", cid);
            o.addProperty("chapter_name", secs.get(k - 1).getAsString());
            o.addProperty("sort", k);
            o.addProperty("chapter_pic", "/pic/chapter/" + cid + ".png");
            o.addProperty("comic_id", i(c, "comic_id"));
            JsonArray pages = new JsonArray();
            for (int p = 1; p <= i(c, "_pages"); p++) pages.add("/pic/page/" + cid + "_" + p + ".png");
            o.add("pic_url", pages);
            l.add(o);
        }
        return l;
    }

    JsonObject topic(JsonObject t, JsonObject me) {
        JsonObject o = t.deepCopy();
        JsonObject author = byId(users, "user_id", i(t, "user_id"));
        o.addProperty("topic_name", s(author, "user_name"));
        o.addProperty("topic_avatar", s(author, "user_avatar"));
        o.addProperty("comment_num", commentCount("topic", i(t, "topic_id")));
        o.addProperty("create_time_str", time(l(t, "create_time")));
        o.addProperty("isDiggo", liked("topic", me, i(t, "topic_id")));
        return o;
    }

    JsonObject comment(JsonObject c, JsonObject me, boolean withSub) {
        JsonObject o = c.deepCopy();
        JsonObject author = byId(users, "user_id", i(c, "user_id"));
        o.addProperty("comment_name", s(author, "user_name"));
        o.addProperty("comment_avatar", s(author, "user_avatar"));
        o.addProperty("user_portrait", s(author, "user_avatar"));
        String kind = s(c, "_kind");
        if (i(c, "comment_pid") != 0) {
            JsonObject parent = findComment(kind, i(c, "comment_pid"));
            o.addProperty("to_name", s(byId(users, "user_id", i(parent, "user_id")), "user_name"));
        }
        o.addProperty("isDiggo", liked(kind + "-comment", me, i(c, "comment_id")));
        if (withSub) {
            JsonArray sub = new JsonArray();
            for (JsonObject r : comments) {
                if (kind.equals(s(r, "_kind")) && i(r, "top_id") == i(c, "comment_id")) sub.add(comment(r, me, false));
            }
            o.addProperty("comment_reply", sub.size());
            o.add("sub", sub);
        }
        return o;
    }

    JsonObject message(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("message_time", time(l(m, "_time")));
        return o;
    }

    /** DataBean of a collect or history record. */
    JsonObject data(int mid, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (mid == 1) {
            JsonObject v = byId(videos, "vod_id", id);
            o.addProperty("name", s(v, "vod_name"));
            o.addProperty("pic", s(v, "vod_pic"));
            o.addProperty("vod_remarks", s(v, "vod_remarks"));
        } else {
            JsonObject c = comic(byId(comics, "comic_id", id), null);
            o.addProperty("name", s(c, "comic_name"));
            o.addProperty("pic", s(c, "comic_pic"));
            o.addProperty("last_chapter_name", s(c, "last_chapter_name"));
        }
        return o;
    }

    void message(int to, int from, int type, int rid, String title, String content) {
        if (to == from) return;
        JsonObject m = new JsonObject();
        m.addProperty("message_id", next(messages, "message_id"));
        m.addProperty("user_id", to);
        m.addProperty("from_id", from);
        m.addProperty("message_type", type);
        m.addProperty("rid", rid);
        m.addProperty("message_title", title);
        m.addProperty("message_content", content);
        m.addProperty("is_read", 0);
        m.addProperty("_time", now());
        messages.add(m);
    }
}
