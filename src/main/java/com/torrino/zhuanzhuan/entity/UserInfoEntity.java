package com.torrino.zhuanzhuan.entity;

import com.garleria.base.manager.BaseUserInfo;

/**
 * The logged-in user.
 */
public class UserInfoEntity implements BaseUserInfo {

    public int user_id;
    public String user_name;
    public String user_phone;
    public String user_email;
    public String user_avatar;
    public String user_portrait;
    public String user_token;
    /** VIP end time in seconds */
    public long user_end_time;
    public boolean isVip;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getUser_token() {
        return user_token;
    }

    public long getUser_end_time() {
        return user_end_time;
    }

    public boolean isVip() {
        return isVip;
    }
}
