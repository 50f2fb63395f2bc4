/*
 * Part of the backend stand-in in stubs/server (not part of the app): every endpoint of the app's
 * com.torrino.zhuanzhuan.http.HttpService, answered from the Store with the fields its callers send.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Store.byId;
import static server.Store.desc;
import static server.Store.i;
import static server.Store.l;
import static server.Store.next;
import static server.Store.now;
import static server.Store.s;

class Api {

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its fields, the caller (when the token is valid) and the base URL it came in on. */
    static class Call {
        final String path, base;
        final Map<String, String> p = new HashMap<>();
        final JsonObject extra = new JsonObject(); // envelope keys besides data
        String token, fileName;
        byte[] file;
        JsonObject me;

        Call(String path, String base) {
            this.path = path;
            this.base = base;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int uid() {
            return Store.i(me, "user_id");
        }

        /** Turns a URL this server handed out back into its stored relative form. */
        String rel(String url) {
            return url.startsWith(base) ? "/" + url.substring(base.length()) : url;
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    final Store st;
    final String signature;
    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> login = new HashSet<>();
    final SecureRandom random = new SecureRandom();

    void on(String path, boolean needsLogin, Handler h) {
        routes.put(path, h);
        if (needsLogin) login.add(path);
    }

    JsonElement call(Call c) {
        Handler h = routes.get(c.path);
        if (h == null) throw new ApiError(404, "接口不存在");
        synchronized (st) {
            Integer uid = c.token == null ? null : st.tokens.get(c.token);
            c.me = uid == null ? null : byId(st.users, "user_id", uid);
            if (c.me == null && login.contains(c.path)) throw new ApiError(401, "请先登录");
            return BackendServer.fix(BackendServer.GSON.toJsonTree(h.handle(c)), c.base);
        }
    }

    static <T> T need(T o, String msg) {
        if (o == null) throw new ApiError(404, msg);
        return o;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new ApiError(400, msg);
    }

    static JsonArray slice(List<JsonObject> all, Call c, Function<JsonObject, JsonObject> view) {
        int page = Math.max(1, c.i("page")), limit = c.i("limit") > 0 ? c.i("limit") : 20;
        JsonArray a = new JsonArray();
        for (int k = (page - 1) * limit; k < all.size() && k < page * limit; k++) a.add(view.apply(all.get(k)));
        return a;
    }

    /** ListRoot: {list, count}. */
    static JsonObject page(List<JsonObject> all, Call c, Function<JsonObject, JsonObject> view) {
        JsonObject o = new JsonObject();
        o.add("list", slice(all, c, view));
        o.addProperty("count", all.size());
        return o;
    }

    static JsonObject all(List<JsonObject> all) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        all.forEach(a::add);
        o.add("list", a);
        o.addProperty("count", all.size());
        return o;
    }

    static List<JsonObject> select(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    /** orderby: "" newest, hits, score, up. */
    static List<JsonObject> sorted(List<JsonObject> l, String orderby, String prefix) {
        String k = Arrays.asList("hits", "score", "up").contains(orderby) ? orderby : "time";
        return l.stream().sorted(desc(prefix + k)).collect(Collectors.toList());
    }

    /** Filters of video/get_list and comic/get_list: type_id, name (search), area, class, year. */
    static Predicate<JsonObject> filter(Call c, String prefix) {
        int type = c.i("type_id");
        String name = c.s(prefix + "name").toLowerCase(), area = c.s(prefix + "area"), cls = c.s(prefix + "class"), year = c.s(prefix + "year");
        return o -> (type <= 0 || i(o, "type_id") == type)
                && s(o, prefix + "name").toLowerCase().contains(name)
                && (area.isEmpty() || area.equals(s(o, prefix + "area")))
                && (cls.isEmpty() || Arrays.asList(s(o, prefix + "class").split(",")).contains(cls))
                && (year.isEmpty() || year.equals(s(o, prefix + "year")));
    }

    List<JsonObject> ids(JsonArray ids, int mid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject o = mid == 1 ? byId(st.videos, "vod_id", e.getAsInt()) : byId(st.comics, "comic_id", e.getAsInt());
            if (o != null) l.add(o);
        }
        return l;
    }

    Api(Store st, String signature) {
        this.st = st;
        this.signature = signature;

        // ---- config, channels, banners, home ----
        on("video/system", false, c -> st.system);
        on("banner/index", false, c -> st.ad);
        on("video/applist", false, c -> st.versions);
        on("type/get_list", false, c -> all(select(st.types, t -> i(t, "type_mid") == c.i("type_mid"))));
        on("banner/get_list", false, c -> {
            long now = now();
            return all(select(st.banners, b -> i(b, "banner_mid") == c.i("banner_mid") && i(b, "banner_status") == 1
                    && (c.i("tuijian") != 1 || i(b, "tuijian") == 1)
                    && (!c.p.containsKey("type") || i(b, "banner_type") == c.i("type"))
                    && (l(b, "banner_stime") == 0 || l(b, "banner_stime") <= now)
                    && (l(b, "banner_etime") == 0 || now < l(b, "banner_etime")))
                    .stream().sorted((a, b) -> i(a, "banner_order") - i(b, "banner_order")).collect(Collectors.toList()));
        });
        on("video/index", false, c -> groups(1, c));
        on("comic/index", false, c -> groups(2, c));
        on("video/jingxuan", false, c -> slice(ids(st.jingxuan, 1), c, v -> st.video(v, c.me)));
        on("video/getmore", false, c -> {
            JsonObject g = byId(st.groups, "id", c.i("tj_id"));
            if (c.i("tj_id") != 0 && i(g, "mid") != 1) throw new ApiError(404, "推荐不存在");
            List<JsonObject> l = c.i("tj_id") == 0 ? sorted(st.videos, "", "vod_") : ids(g.getAsJsonArray("ids"), 1);
            return slice(l, c, v -> st.video(v, c.me));
        });
        on("api/System/getRegionList", false, c ->
                all(select(st.regions, r -> i(r, "level") == c.i("level") && i(r, "pid") == c.i("pid"))));

        // ---- videos ----
        on("video/get_list", false, c ->
                page(sorted(select(st.videos, filter(c, "vod_")), c.s("orderby"), "vod_"), c, v -> st.video(v, c.me)));
        on("video/get_detail", false, c -> {
            JsonObject v = need(byId(st.videos, "vod_id", c.i("vod_id")), "视频不存在");
            Store.add(v, "vod_hits", 1);
            return st.video(v, c.me);
        });
        on("video/scheduling", false, c ->
                page(sorted(select(st.videos, v -> Store.has(v, "_week", c.i("datetime"))), "", "vod_"), c, v -> st.video(v, c.me)));
        on("video/relate_comic", false, c ->
                slice(select(st.comics, x -> Store.has(x, "_vods", c.i("vod_id"))), c, x -> st.comic(x, c.me)));
        on("video/get_player", false, c -> {
            JsonObject v = need(byId(st.videos, "vod_id", c.i("vod_id")), "视频不存在");
            JsonObject pl = v.getAsJsonObject("_players");
            String code = c.s("player").isEmpty() ? pl.keySet().iterator().next() : c.s("player");
            need(pl.get(code), "线路不存在");
            List<JsonObject> eps = new ArrayList<>();
            for (int k = 1; k <= i(pl, code); k++) {
                JsonObject e = new JsonObject();
                e.addProperty("ju_id", k);
                e.addProperty("video_id", String.valueOf(i(v, "vod_id")));
                e.addProperty("drama", st.drama(v, k));
                e.addProperty("juName", st.drama(v, k));
                e.addProperty("plyer", code);
                eps.add(e);
            }
            return page(eps, c, e -> e);
        });
        on("video/get_definition", false, c -> {
            JsonObject v = need(byId(st.videos, "vod_id", c.i("vod_id")), "视频不存在");
            String code = c.s("player_id");
            int ju = c.i("ju_id");
            JsonObject pl = v.getAsJsonObject("_players");
            if (!pl.has(code) || ju < 1 || ju > i(pl, code)) throw new ApiError(404, "剧集不存在");
            JsonObject headers = new JsonObject();
            headers.addProperty("referer", c.base);
            JsonArray out = new JsonArray();
            for (JsonElement def : st.players.getAsJsonObject(code).getAsJsonArray("defs")) {
                String url = c.base + "media/" + i(v, "vod_id") + "/" + code + "/" + ju + "_" + def.getAsString() + ".mp4";
                JsonObject src = new JsonObject();
                src.addProperty("name", def.getAsString());
                src.addProperty("url", Placeholders.encrypt(url, signature));
                src.add("headers", headers);
                out.add(src);
            }
            c.extra.add("url", out.get(0).getAsJsonObject().get("url"));
            c.extra.add("headers", headers);
            return out;
        });
        on("video/set_barrage", true, c -> {
            JsonObject v = need(byId(st.videos, "vod_id", c.i("vod_id")), "视频不存在");
            check(!c.s("content").isEmpty(), "弹幕内容不能为空");
            JsonObject b = new JsonObject();
            b.addProperty("vod_id", i(v, "vod_id"));
            b.addProperty("ju_id", c.i("ju_id"));
            b.addProperty("ju_time", c.l("ju_time"));
            b.addProperty("content", c.s("content"));
            b.addProperty("user_id", c.uid());
            st.barrages.add(b);
            return "发送成功";
        });
        on("video/get_barrage", false, c -> all(select(st.barrages, b -> i(b, "vod_id") == c.i("vod_id")
                && i(b, "ju_id") == c.i("ju_id") && l(b, "ju_time") >= c.l("ju_time"))
                .stream().sorted((a, b) -> Long.compare(l(a, "ju_time"), l(b, "ju_time"))).collect(Collectors.toList())));

        // ---- comments and likes ----
        on("video/commentlist", false, c -> comments("video", c.i("vod_id"), c.s("sort"), c));
        on("topic/commentlist", false, c -> comments("topic", c.i("topic_id"), c.s("sort"), c));
        on("video/comment", true, c -> comment("video", c));
        on("topic/comment", true, c -> comment("topic", c));
        on("video/diggo", true, c -> likeComment("video", c));
        on("topic/comment_diggo", true, c -> likeComment("topic", c));
        on("api/User/sendMoviesCommentReport", true, c -> {
            need(st.findComment("video", c.i("comment_id")), "评论不存在");
            return report(c, "comment", c.i("comment_id"));
        });
        on("api/User/sendUserSheetReport", true, c -> report(c, "sheet", c.i("sheet_id")));

        // ---- play history ----
        on("video/history", true, c -> {
            JsonObject v = need(byId(st.videos, "vod_id", c.i("vod_id")), "视频不存在");
            JsonObject h = null;
            for (JsonObject x : st.history) if (i(x, "user_id") == c.uid() && i(x, "ulog_rid") == i(v, "vod_id")) h = x;
            if (h == null) {
                h = new JsonObject();
                h.addProperty("ulog_id", next(st.history, "ulog_id"));
                h.addProperty("user_id", c.uid());
                h.addProperty("ulog_mid", 1);
                h.addProperty("ulog_type", 4);
                h.addProperty("ulog_rid", i(v, "vod_id"));
                st.history.add(h);
            }
            h.addProperty("ju_id", c.l("ju_id"));
            h.addProperty("player", c.s("player"));
            h.addProperty("end_time", String.valueOf(c.l("end_time")));
            h.addProperty("drama", st.drama(v, (int) c.l("ju_id")));
            h.addProperty("ulog_time", now());
            return new JsonArray();
        });
        on("video/history_list", true, c -> page(select(st.history, h -> i(h, "user_id") == c.uid())
                .stream().sorted(desc("ulog_time")).collect(Collectors.toList()), c, h -> withData(h)));
        on("video/history_del", true, c -> {
            List<String> del = Arrays.asList(c.s("vod_id").split(","));
            int before = st.history.size();
            st.history.removeIf(h -> i(h, "user_id") == c.uid() && del.contains(String.valueOf(i(h, "ulog_rid"))));
            return before - st.history.size();
        });

        // ---- comics ----
        on("comic/get_list", false, c ->
                page(sorted(select(st.comics, filter(c, "comic_")), c.s("orderby"), "comic_"), c, x -> st.comic(x, c.me)));
        on("comic/get_detail", false, c -> {
            JsonObject x = need(byId(st.comics, "comic_id", c.i("comic_id")), "漫画不存在");
            Store.add(x, "comic_hits", 1);
            return st.comic(x, c.me);
        });
        on("comic/get_section", false, c ->
                page(st.sections(need(byId(st.comics, "comic_id", c.i("comic_id")), "漫画不存在")), c, x -> x));
        // comic schedule days are 0..6 with Sunday 0; stored as 1..7 with Sunday 7
        on("comic/scheduling", false, c -> page(sorted(select(st.comics,
                x -> Store.has(x, "_week", c.i("datetime") == 0 ? 7 : c.i("datetime"))), "", "comic_"), c, x -> st.comic(x, c.me)));

        // ---- account ----
        on("user/sendmsg", false, c -> {
            String to = c.s("to");
            check(!to.isEmpty(), "请输入手机号或邮箱");
            JsonObject u = st.findUser(to);
            if (c.i("type") == 3 && u != null) throw new ApiError(400, "该账号已注册");
            if (c.i("type") == 2 && u == null) throw new ApiError(404, "账号不存在");
            String code = String.format("%06d", random.nextInt(1000000));
            st.codes.put(to, new String[]{String.valueOf(c.i("type")), code});
            System.out.println("[SMS] to " + to + " (" + c.s("ac") + ", type " + c.i("type") + "): code " + code);
            return "验证码已发送";
        });
        on("user/register", false, c -> {
            String to = c.s("to");
            checkCode(to, 3, c.s("code"));
            check(st.findUser(to) == null, "该账号已注册");
            check(!c.s("user_pwd").isEmpty(), "密码不能为空");
            boolean email = "email".equals(c.s("ac"));
            JsonObject u = new JsonObject();
            int id = next(st.users, "user_id");
            u.addProperty("user_id", id);
            u.addProperty("user_name", "用户" + (email ? to.split("@")[0] : to.substring(Math.max(0, to.length() - 4))));
            u.addProperty("user_phone", email ? "" : to);
            u.addProperty("user_email", email ? to : "");
            u.addProperty("user_end_time", 0);
            u.addProperty("user_avatar", "/pic/avatar/" + id + ".png");
            u.addProperty("_pwd", c.s("user_pwd"));
            st.users.add(u);
            st.codes.remove(to);
            st.message(id, 0, 1, 0, "欢迎", "欢迎来到这里，祝你观影愉快。");
            return "注册成功";
        });
        on("user/findpass", false, c -> {
            String to = c.s("to");
            checkCode(to, 2, c.s("code"));
            JsonObject u = need(st.findUser(to), "账号不存在");
            check(!c.s("user_pwd").isEmpty(), "密码不能为空");
            u.addProperty("_pwd", c.s("user_pwd"));
            st.codes.remove(to);
            return "密码已重置";
        });
        on("user/login", false, c -> {
            JsonObject u = st.findUser(c.s("user_name"));
            if (u == null || !s(u, "_pwd").equals(c.s("user_pwd"))) throw new ApiError(400, "账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, i(u, "user_id"));
            JsonObject o = st.user(u);
            o.addProperty("user_token", token);
            return o;
        });
        on("user/userinfo", true, c -> me(c));
        on("user/updateUser", true, c -> {
            if (!c.s("user_name").isEmpty()) c.me.addProperty("user_name", c.s("user_name"));
            if (!c.s("user_avatar").isEmpty()) c.me.addProperty("user_avatar", c.rel(c.s("user_avatar")));
            return me(c);
        });
        on("user/resetvip", true, c -> {
            long end = Math.max(now(), l(c.me, "user_end_time")) + st.vipSeconds;
            c.me.addProperty("user_end_time", end);
            return end;
        });
        on("user/sendques", false, c -> {
            check(!c.s("content").isEmpty(), "内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", c.uid());
            f.addProperty("content", c.s("content"));
            f.addProperty("contact", c.s("contact"));
            f.addProperty("time", now());
            st.feedback.add(f);
            System.out.println("[feedback] " + f);
            return "提交成功";
        });
        on("api/user/doUserSign", true, c -> {
            Set<String> days = st.signs.computeIfAbsent(c.uid(), k -> new HashSet<>());
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long now = now() * 1000L;
            check(days.add(f.format(new Date(now))), "今天已经签到过了");
            int n = 0;
            while (days.contains(f.format(new Date(now - n * 86400000L)))) n++;
            JsonObject o = new JsonObject();
            o.addProperty("title", "签到成功，已连续签到" + n + "天");
            return o;
        });
        on("upload/uploadapi", false, c -> {
            check(c.file != null, "请选择文件");
            String ext = c.fileName == null || !c.fileName.contains(".") ? "" : c.fileName.substring(c.fileName.lastIndexOf('.')).toLowerCase();
            String path = "/files/" + (st.files.size() + 1) + ext;
            st.files.put(path, c.file);
            return path;
        });

        // ---- collect (type 2) and follow (type 1); mid 1 video, 2 comic ----
        on("user/sochang", true, c -> {
            int mid = c.i("mid"), type = c.i("type");
            if (!c.p.containsKey("ac")) {
                return page(select(st.collects, x -> i(x, "user_id") == c.uid() && i(x, "ulog_mid") == mid && i(x, "ulog_type") == type)
                        .stream().sorted(desc("ulog_time")).collect(Collectors.toList()), c, x -> withData(x));
            }
            check((mid == 1 || mid == 2) && (type == 1 || type == 2), "参数错误");
            int id = c.i("id");
            need(mid == 1 ? byId(st.videos, "vod_id", id) : byId(st.comics, "comic_id", id), "内容不存在");
            JsonObject o = new JsonObject();
            if (c.s("ac").equals("qx") || c.s("ac").equals("del")) {
                st.collects.removeIf(x -> i(x, "user_id") == c.uid() && i(x, "ulog_mid") == mid && i(x, "ulog_type") == type && i(x, "ulog_rid") == id);
                o.addProperty("title", "已取消");
                return o;
            }
            if (!st.collected(c.me, mid, type, id)) {
                JsonObject x = new JsonObject();
                x.addProperty("ulog_id", next(st.collects, "ulog_id"));
                x.addProperty("user_id", c.uid());
                x.addProperty("ulog_mid", mid);
                x.addProperty("ulog_type", type);
                x.addProperty("ulog_rid", id);
                x.addProperty("ulog_time", now());
                st.collects.add(x);
            }
            o.addProperty("title", type == 2 ? "收藏成功" : "追更成功");
            return o;
        });
        on("user/del_sochang", true, c -> {
            List<String> ids = Arrays.asList(c.s("ids").split(","));
            int before = st.collects.size();
            st.collects.removeIf(x -> i(x, "user_id") == c.uid() && i(x, "ulog_mid") == c.i("mid") && i(x, "ulog_type") == c.i("type")
                    && ids.contains(String.valueOf(i(x, "ulog_rid"))));
            JsonObject o = new JsonObject();
            o.addProperty("title", "已删除" + (before - st.collects.size()) + "条");
            return o;
        });

        // ---- messages ----
        on("message/get_list", true, c -> page(select(st.messages, m -> i(m, "user_id") == c.uid())
                .stream().sorted(desc("_time")).collect(Collectors.toList()), c, st::message));
        on("message/readMessage", true, c -> {
            List<String> ids = Arrays.asList(c.s("message_ids").split(","));
            int n = 0;
            for (JsonObject m : st.messages) {
                if (i(m, "user_id") == c.uid() && ids.contains(String.valueOf(i(m, "message_id"))) && i(m, "is_read") == 0) {
                    m.addProperty("is_read", 1);
                    n++;
                }
            }
            return n;
        });

        // ---- community ----
        on("topic/get_list", false, c -> {
            int type = c.i("type_id");
            List<JsonObject> l = select(st.topics, t -> type <= 0 || i(t, "type_id") == type).stream()
                    .sorted("hot".equals(c.s("sort")) ? desc("topic_up").thenComparing(desc("create_time"))
                            : desc("is_top").thenComparing(desc("create_time")))
                    .collect(Collectors.toList());
            return page(l, c, t -> st.topic(t, c.me));
        });
        on("topic/get_detail", false, c -> st.topic(need(byId(st.topics, "topic_id", c.i("topic_id")), "话题不存在"), c.me));
        on("topic/diggo", true, c -> {
            JsonObject t = need(byId(st.topics, "topic_id", c.i("id")), "话题不存在");
            if (toggleLike("topic", c, i(t, "topic_id"), t, "topic_up")) {
                st.message(i(t, "user_id"), c.uid(), 7, i(t, "topic_id"), "点赞", s(c.me, "user_name") + " 赞了你的话题");
            }
            return st.topic(t, c.me);
        });
        on("topic/send_topic", true, c -> {
            JsonObject type = byId(st.types, "type_id", c.i("type_id"));
            check(type != null && i(type, "type_mid") == 3, "请选择分类");
            check(!c.s("topic_content").isEmpty(), "内容不能为空");
            JsonArray pics = new JsonArray();
            for (String u : c.s("topic_pic_slide").split(",")) if (!u.trim().isEmpty()) pics.add(c.rel(u.trim()));
            JsonObject t = new JsonObject();
            t.addProperty("topic_id", next(st.topics, "topic_id"));
            t.addProperty("type_id", c.i("type_id"));
            t.addProperty("user_id", c.uid());
            t.addProperty("topic_content", c.s("topic_content"));
            t.addProperty("topic_up", 0);
            t.addProperty("is_top", 0);
            t.addProperty("is_vip", l(c.me, "user_end_time") > now() ? 1 : 0);
            t.addProperty("create_time", now());
            t.add("topic_pic_slide", pics);
            st.topics.add(t);
            return st.topic(t, c.me);
        });
    }

    JsonObject me(Call c) {
        JsonObject o = st.user(c.me);
        o.addProperty("user_token", c.token);
        return o;
    }

    JsonArray groups(int mid, Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject g : select(st.groups, g -> i(g, "mid") == mid)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(g, "id"));
            o.addProperty("tj_name", s(g, "tj_name"));
            JsonArray items = new JsonArray();
            for (JsonObject x : ids(g.getAsJsonArray("ids"), mid)) items.add(mid == 1 ? st.video(x, c.me) : st.comic(x, c.me));
            o.add(mid == 1 ? "video" : "comic", items);
            a.add(o);
        }
        return a;
    }

    JsonObject withData(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.add("data", st.data(i(x, "ulog_mid"), i(x, "ulog_rid")));
        return o;
    }

    JsonArray comments(String kind, int rid, String sort, Call c) {
        List<JsonObject> top = select(st.comments, x -> kind.equals(s(x, "_kind")) && i(x, "comment_rid") == rid && i(x, "comment_pid") == 0)
                .stream().sorted("hot".equals(sort) ? desc("comment_up").thenComparing(desc("comment_time")) : desc("comment_time"))
                .collect(Collectors.toList());
        return slice(top, c, x -> st.comment(x, c.me, true));
    }

    JsonObject comment(String kind, Call c) {
        int rid = c.i("comment_rid"), pid = c.i("comment_pid");
        check(!c.s("comment_content").isEmpty(), "评论内容不能为空");
        JsonObject target = need(kind.equals("video") ? byId(st.videos, "vod_id", rid) : byId(st.topics, "topic_id", rid), "内容不存在");
        JsonObject parent = pid == 0 ? null : need(st.findComment(kind, pid), "评论不存在");
        check(parent == null || i(parent, "comment_rid") == rid, "评论不存在");
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", next(st.comments, "comment_id"));
        o.addProperty("_kind", kind);
        o.addProperty("comment_rid", rid);
        o.addProperty("comment_pid", pid);
        o.addProperty("top_id", parent == null ? 0 : i(parent, "top_id") == 0 ? pid : i(parent, "top_id"));
        o.addProperty("user_id", c.uid());
        o.addProperty("comment_content", c.s("comment_content"));
        o.addProperty("comment_up", 0);
        o.addProperty("comment_time", now());
        st.comments.add(o);
        String who = s(c.me, "user_name");
        if (parent != null) {
            st.message(i(parent, "user_id"), c.uid(), kind.equals("video") ? 2 : 6, rid, "评论回复", who + " 回复了你：" + c.s("comment_content"));
        } else if (kind.equals("topic")) {
            st.message(i(target, "user_id"), c.uid(), 5, rid, "新评论", who + " 评论了你的话题：" + c.s("comment_content"));
        }
        return st.comment(o, c.me, true);
    }

    JsonObject likeComment(String kind, Call c) {
        JsonObject x = need(st.findComment(kind, c.i("id")), "评论不存在");
        if (toggleLike(kind + "-comment", c, i(x, "comment_id"), x, "comment_up")) {
            st.message(i(x, "user_id"), c.uid(), kind.equals("video") ? 3 : 8, i(x, "comment_rid"), "点赞", s(c.me, "user_name") + " 赞了你的评论");
        }
        return st.comment(x, c.me, false);
    }

    /** Likes or, when already liked, unlikes; true when it is now liked. */
    boolean toggleLike(String kind, Call c, int id, JsonObject o, String counter) {
        String key = kind + ":" + c.uid() + ":" + id;
        boolean liked = !st.likes.remove(key);
        if (liked) st.likes.add(key);
        Store.add(o, counter, liked ? 1 : -1);
        return liked;
    }

    JsonArray report(Call c, String what, int id) {
        check(!c.s("report_title").isEmpty(), "请填写举报内容");
        JsonObject r = new JsonObject();
        r.addProperty("user_id", c.uid());
        r.addProperty(what + "_id", id);
        r.addProperty("report_title", c.s("report_title"));
        r.addProperty("time", now());
        st.reports.add(r);
        System.out.println("[report] " + r);
        return new JsonArray();
    }

    void checkCode(String to, int type, String code) {
        String[] sent = st.codes.get(to);
        check(sent != null && sent[0].equals(String.valueOf(type)) && sent[1].equals(code), "验证码错误");
    }
}
