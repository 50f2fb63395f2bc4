/*
 * Models one title and, in the same object, a user's relation to it. It holds catalogue data (ids,
 * names, cover, cast, region, year, scores, episode fields, status ints and timestamps), viewing
 * progress (episode, watch time, history id, user id, uuid) and a selection flag. Each getter
 * returns its field unchanged, with one alias: getDescribe and getIntroduction both read
 * introduction. MovieDetailEntity extends this class and MoviePlanEntity keeps a list of it, so a
 * field added here reaches both.
 */
package com.torrino.zhuanzhuan.entity;

public class MovieEntity {
    public int movies_id;
    public int channel_id;
    public String channel_name;
    public int classify_id;
    public String classify_name;
    public String movies_name;
    public String movies_cover;
    public String introduction;
    public String performer;
    /**
     * continu is a String, unlike the int counters around it, and it is passed through without
     * parsing.
     */
    public String continu;
    public int episodes_num;
    /**
     * is_collect, is_end, is_watch_end, is_del and is_watching are ints, not booleans; no method
     * here turns them into true or false, so callers compare the values themselves.
     */
    public int is_collect;
    public int players_id;
    public int is_end;
    public String district_name;
    public String year;
    public int is_watch_end;
    /**
     * comment_score is a double while score is an int; they are separate fields and neither is
     * derived from the other.
     */
    public double comment_score;
    public int movies_type;
    public int is_del;
    /**
     * create_time, update_time and delete_time are ints whose unit this class does not fix; they
     * are read and written exactly as given.
     */
    public int create_time;
    public int update_time;
    public int delete_time;
    /**
     * client_ip is kept as a plain String with no format check.
     */
    public String client_ip;
    public int is_watching;
    public int rank_num;
    public int score;

    /**
     * episodes_id and episodes_name are independent of episodes_num; no method relates them.
     */
    public int episodes_id;
    public String episodes_name;
    /**
     * watch_time and watch_time_str are set independently and no method formats one from the
     * other, so changing the number leaves the string stale until it is set too.
     */
    public int watch_time;
    public String watch_time_str;

    /**
     * These fields stay 0 and null until set, because the class declares no constructor that fills
     * them.
     */
    public int user_history_id;
    public int user_id;
    public String uuid;

    /**
     * A plain boolean with isSelected/setSelected accessors; it defaults to false and nothing in
     * the class clears it.
     */
    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIs_watching() {
        return is_watching;
    }

    public int getRank_num() {
        return rank_num;
    }

    public int getScore() {
        return score;
    }

    public void setIs_watching(int is_watching) {
        this.is_watching = is_watching;
    }

    public void setRank_num(int rank_num) {
        this.rank_num = rank_num;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWatch_time() {
        return watch_time;
    }

    public String getWatch_time_str() {
        return watch_time_str;
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }

    public void setWatch_time_str(String watch_time_str) {
        this.watch_time_str = watch_time_str;
    }

    public int getUser_history_id() {
        return user_history_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUser_history_id(int user_history_id) {
        this.user_history_id = user_history_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public double getComment_score() {
        return comment_score;
    }

    public String getContinu() {
        return continu;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    /**
     * Alias of getIntroduction: both return the introduction field, so setIntroduction changes
     * what either one reports.
     */
    public String getDescribe() {
        return introduction;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public int getEpisodes_id() {
        return episodes_id;
    }

    public String getEpisodes_name() {
        return episodes_name;
    }

    public int getEpisodes_num() {
        return episodes_num;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_end() {
        return is_end;
    }

    public int getIs_watch_end() {
        return is_watch_end;
    }

    public String getMovies_cover() {
        return movies_cover;
    }

    public int getMovies_id() {
        return movies_id;
    }

    public String getMovies_name() {
        return movies_name;
    }

    public int getMovies_type() {
        return movies_type;
    }

    public String getPerformer() {
        return performer;
    }

    public int getPlayers_id() {
        return players_id;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getYear() {
        return year;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setComment_score(double comment_score) {
        this.comment_score = comment_score;
    }

    public void setContinu(String continu) {
        this.continu = continu;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setEpisodes_id(int episodes_id) {
        this.episodes_id = episodes_id;
    }

    public void setEpisodes_name(String episodes_name) {
        this.episodes_name = episodes_name;
    }

    public void setEpisodes_num(int episodes_num) {
        this.episodes_num = episodes_num;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public void setIs_watch_end(int is_watch_end) {
        this.is_watch_end = is_watch_end;
    }

    public void setMovies_cover(String movies_cover) {
        this.movies_cover = movies_cover;
    }

    public void setMovies_id(int movies_id) {
        this.movies_id = movies_id;
    }

    public void setMovies_name(String movies_name) {
        this.movies_name = movies_name;
    }

    public void setMovies_type(int movies_type) {
        this.movies_type = movies_type;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public void setPlayers_id(int players_id) {
        this.players_id = players_id;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
