/*
 * Carries one posted topic: author name and avatar, text, creation time both as an int and as a
 * preformatted string, counters, ids, flags and a list of picture strings. Every accessor passes
 * its value through unchanged, so nothing keeps create_time and create_time_str in step, and a
 * caller that changes one must update the other. is_top and is_vip are ints rather than booleans,
 * while isDiggo is a boolean with isDiggo/setDiggo accessors.
 */
package com.torrino.zhuanzhuan.entity;

import java.util.List;

public class DynamicEntity {
    public String topic_name;
    public String topic_avatar;
    public String create_time_str;
    public int create_time;
    public String topic_content;
    public int topic_up;
    public int comment_num;
    /**
     * Defaults to false until set; unlike topic_up beside it, it holds a yes/no state and no
     * count.
     */
    public boolean isDiggo;
    public int topic_id;
    public int user_id;
    public int type_id;
    public int is_top;
    public int is_vip;
    /**
     * getTopic_pic_slide returns this list object itself, which is null when it was never set, so
     * callers should check it before iterating.
     */
    public List<String> topic_pic_slide;

    public List<String> getTopic_pic_slide() {
        return topic_pic_slide;
    }

    public void setTopic_pic_slide(List<String> topic_pic_slide) {
        this.topic_pic_slide = topic_pic_slide;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }


    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }


    public boolean isDiggo() {
        return isDiggo;
    }

    public void setDiggo(boolean diggo) {
        isDiggo = diggo;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public String getTopic_avatar() {
        return topic_avatar;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getTopic_up() {
        return topic_up;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public void setTopic_avatar(String topic_avatar) {
        this.topic_avatar = topic_avatar;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_up(int topic_up) {
        this.topic_up = topic_up;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
