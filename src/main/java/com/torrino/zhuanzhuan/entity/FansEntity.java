/*
 * Represents one user in a follower or following list: two user ids, profile text, a fans count, a
 * follow flag and a creation time kept as a String. The accessors only pass values through.
 * is_follow is an int rather than a boolean, and this class never compares user_id with
 * to_user_id.
 */
package com.torrino.zhuanzhuan.entity;

public class FansEntity {
    public int user_id;
    public int fans_num;
    public String nickname;
    public String avatar;
    public String signature;
    /**
     * Starts at 0 when unset, so an entity that was never filled reads the same as one explicitly
     * set to 0.
     */
    public int is_follow;
    public String create_time;
    public int to_user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
