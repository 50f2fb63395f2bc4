/*
 * Plain data holder for a user's settings, each stored as an int; UserDTO holds one in its
 * user_config field. Every field is public and also has a getter and setter that only read or
 * write it. Because both paths share the same field, they always agree. No constructor is
 * declared, so a new instance starts with every value at 0.
 */
package com.torrino.zhuanzhuan;

public class UserConfigDTO {

    /**
     * Same name as UserDTO.user_id, but nothing in this class checks that the two match.
     */
    public int user_id;
    /**
     * The is_ fields are plain ints. Nothing here limits them to 0 or 1, and any int passed to a
     * setter is stored as given.
     */
    public int is_barrage_msg;
    public int is_collect_watching;
    public int is_comment_msg;
    public int is_dowload_sound;
    public int is_fans_msg;
    public int is_nowifi_dowload;
    public int is_nowifi_play;
    public int is_open_collect;
    public int is_open_dynamic;
    public int is_open_film;
    public int is_open_watching;
    public int is_play_next;
    public int is_watching_msg;
    public int is_zan_msg;
    /**
     * appearance and appearance_type are stored without any range check or mapping.
     */
    public int appearance;
    public int appearance_type;
    /**
     * Like the other flags, the _push fields are plain ints that default to 0 and are written only
     * by their setters or by direct field access.
     */
    public int is_barrage_push;
    public int is_comment_push;
    public int is_fans_push;
    public int is_watching_push;
    public int is_zan_push;

    /**
     * The getter and setter names keep the snake_case field names, so getUser_id and setUser_id
     * describe a JavaBeans property named user_id. Tools that read properties from accessors
     * therefore see the same names as the fields.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_barrage_msg() {
        return is_barrage_msg;
    }

    public void setIs_barrage_msg(int is_barrage_msg) {
        this.is_barrage_msg = is_barrage_msg;
    }

    public int getIs_collect_watching() {
        return is_collect_watching;
    }

    public void setIs_collect_watching(int is_collect_watching) {
        this.is_collect_watching = is_collect_watching;
    }

    public int getIs_comment_msg() {
        return is_comment_msg;
    }

    public void setIs_comment_msg(int is_comment_msg) {
        this.is_comment_msg = is_comment_msg;
    }

    public int getIs_dowload_sound() {
        return is_dowload_sound;
    }

    public void setIs_dowload_sound(int is_dowload_sound) {
        this.is_dowload_sound = is_dowload_sound;
    }

    public int getIs_fans_msg() {
        return is_fans_msg;
    }

    public void setIs_fans_msg(int is_fans_msg) {
        this.is_fans_msg = is_fans_msg;
    }

    public int getIs_nowifi_dowload() {
        return is_nowifi_dowload;
    }

    public void setIs_nowifi_dowload(int is_nowifi_dowload) {
        this.is_nowifi_dowload = is_nowifi_dowload;
    }

    public int getIs_nowifi_play() {
        return is_nowifi_play;
    }

    public void setIs_nowifi_play(int is_nowifi_play) {
        this.is_nowifi_play = is_nowifi_play;
    }

    public int getIs_open_collect() {
        return is_open_collect;
    }

    public void setIs_open_collect(int is_open_collect) {
        this.is_open_collect = is_open_collect;
    }

    public int getIs_open_dynamic() {
        return is_open_dynamic;
    }

    public void setIs_open_dynamic(int is_open_dynamic) {
        this.is_open_dynamic = is_open_dynamic;
    }

    public int getIs_open_film() {
        return is_open_film;
    }

    public void setIs_open_film(int is_open_film) {
        this.is_open_film = is_open_film;
    }

    public int getIs_open_watching() {
        return is_open_watching;
    }

    public void setIs_open_watching(int is_open_watching) {
        this.is_open_watching = is_open_watching;
    }

    public int getIs_play_next() {
        return is_play_next;
    }

    public void setIs_play_next(int is_play_next) {
        this.is_play_next = is_play_next;
    }

    public int getIs_watching_msg() {
        return is_watching_msg;
    }

    public void setIs_watching_msg(int is_watching_msg) {
        this.is_watching_msg = is_watching_msg;
    }

    public int getIs_zan_msg() {
        return is_zan_msg;
    }

    public void setIs_zan_msg(int is_zan_msg) {
        this.is_zan_msg = is_zan_msg;
    }

    public int getAppearance() {
        return appearance;
    }

    public void setAppearance(int appearance) {
        this.appearance = appearance;
    }

    public int getAppearance_type() {
        return appearance_type;
    }

    public void setAppearance_type(int appearance_type) {
        this.appearance_type = appearance_type;
    }

    public int getIs_barrage_push() {
        return is_barrage_push;
    }

    public void setIs_barrage_push(int is_barrage_push) {
        this.is_barrage_push = is_barrage_push;
    }

    public int getIs_comment_push() {
        return is_comment_push;
    }

    public void setIs_comment_push(int is_comment_push) {
        this.is_comment_push = is_comment_push;
    }

    public int getIs_fans_push() {
        return is_fans_push;
    }

    public void setIs_fans_push(int is_fans_push) {
        this.is_fans_push = is_fans_push;
    }

    public int getIs_watching_push() {
        return is_watching_push;
    }

    public void setIs_watching_push(int is_watching_push) {
        this.is_watching_push = is_watching_push;
    }

    public int getIs_zan_push() {
        return is_zan_push;
    }

    public void setIs_zan_push(int is_zan_push) {
        this.is_zan_push = is_zan_push;
    }
}
