/*
 * Holds one comment as public fields with matching getters and setters, plus two links that
 * arrange comments into a tree: parent points up to the comment being answered and sub holds the
 * replies below it. No method validates or derives a value except getSub, which hides a null list.
 * Flags such as isDiggo and isShowAll are plain booleans, changed only through their setters or by
 * direct field access. Every field is public, so callers can bypass the accessors, and the null
 * guard in getSub covers only reads made through it.
 */
package com.torrino.zhuanzhuan.entity;

import java.util.ArrayList;
import java.util.List;

public class CommentEntity {
    /**
     * Numeric fields default to 0 and String fields to null until set, because the class declares
     * no constructor and no initial values.
     */
    public int comment_id;
    public int comment_mid;
    public String comment_name;
    public String comment_avatar;
    public String comment_content;
    public int comment_reply;
    public int comment_report;
    public int comment_up;
    public int comment_down;
    /**
     * comment_time is the only long among these ids and counters; this class does not fix its unit
     * or starting point.
     */
    public long comment_time;
    public int comment_pid;
    public int comment_rid;
    public int comment_status;

    public String getComment_avatar() {
        return comment_avatar;
    }

    public String getComment_content() {
        return comment_content;
    }

    public int getComment_down() {
        return comment_down;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_mid() {
        return comment_mid;
    }

    public String getComment_name() {
        return comment_name;
    }

    public int getComment_pid() {
        return comment_pid;
    }

    public int getComment_reply() {
        return comment_reply;
    }

    public int getComment_report() {
        return comment_report;
    }

    public int getComment_rid() {
        return comment_rid;
    }

    public int getComment_status() {
        return comment_status;
    }

    public long getComment_time() {
        return comment_time;
    }

    public int getComment_up() {
        return comment_up;
    }

    public CommentEntity getParent() {
        return parent;
    }

    /**
     * Returns a new empty ArrayList when sub is null, without storing it in sub, so elements added
     * to that returned list are lost; attach replies with setSub instead. When sub is set, the
     * same list object is returned, so changes made through it do show up in sub.
     */
    public List<CommentEntity> getSub() {
        return sub == null ? new ArrayList<>() : sub;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The accessors follow the isX/setX boolean pattern, so the setter is setDiggo while the field
     * keeps its is prefix.
     */
    public boolean isDiggo() {
        return isDiggo;
    }

    public void setComment_avatar(String comment_avatar) {
        this.comment_avatar = comment_avatar;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public void setComment_down(int comment_down) {
        this.comment_down = comment_down;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_mid(int comment_mid) {
        this.comment_mid = comment_mid;
    }

    public void setComment_name(String comment_name) {
        this.comment_name = comment_name;
    }

    public void setComment_pid(int comment_pid) {
        this.comment_pid = comment_pid;
    }

    public void setComment_reply(int comment_reply) {
        this.comment_reply = comment_reply;
    }

    public void setComment_report(int comment_report) {
        this.comment_report = comment_report;
    }

    public void setComment_rid(int comment_rid) {
        this.comment_rid = comment_rid;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public void setComment_up(int comment_up) {
        this.comment_up = comment_up;
    }

    public void setDiggo(boolean diggo) {
        isDiggo = diggo;
    }

    public void setParent(CommentEntity parent) {
        this.parent = parent;
    }

    public void setSub(List<CommentEntity> sub) {
        this.sub = sub;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * These fields are declared after the methods but are ordinary instance fields like those at
     * the top; their place in the class has no effect.
     */
    public int user_id;
    public String user_portrait;
    public String to_avatar;
    public String token;
    public String uuid;
    public String version;
    public String versionCode;
    public String versionName;

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public String to_name;
    public boolean isDiggo;
    public boolean isShowAll;


    /**
     * parent and sub link comments in both directions, but nothing here keeps them consistent:
     * setting a reply's parent does not add it to that parent's sub list, so each side must be set
     * on its own.
     */
    public CommentEntity parent;
    public List<CommentEntity> sub;
}
