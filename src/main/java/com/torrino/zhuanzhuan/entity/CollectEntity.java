/*
 * Data holder for one record built on EditableEntity: int ulog_* fields, user fields, a nested
 * DataBean and episode fields, each with a plain getter and setter. Its one override, getId,
 * reports ulog_rid as the record's id.
 */
package com.torrino.zhuanzhuan.entity;

public class CollectEntity extends EditableEntity {

    /**
     * ulog_id is stored but not used as the id; getId returns ulog_rid instead.
     */
    public int ulog_id;
    public int user_id;
    public int ulog_mid;
    public int ulog_type;
    public int ulog_rid;
    public int ulog_sid;
    public int ulog_nid;
    public int ulog_points;
    public int ulog_time;
    /**
     * Kept as a plain int; nothing here bounds it or relates it to ju_id.
     */
    public int ulog_watch_progress;
    public String user_name;
    /**
     * end_time is a String while ulog_time is an int; neither is parsed or converted here.
     */
    public String end_time;
    /**
     * data may be null; getData returns it as it is, without creating a DataBean.
     */
    public DataBean data;
    public String drama;
    public int ju_id;
    public String player;


    public int getUlog_id() {
        return ulog_id;
    }

    public void setUlog_id(int ulog_id) {
        this.ulog_id = ulog_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUlog_mid() {
        return ulog_mid;
    }

    public void setUlog_mid(int ulog_mid) {
        this.ulog_mid = ulog_mid;
    }

    public int getUlog_type() {
        return ulog_type;
    }

    public void setUlog_type(int ulog_type) {
        this.ulog_type = ulog_type;
    }

    public int getUlog_rid() {
        return ulog_rid;
    }

    public void setUlog_rid(int ulog_rid) {
        this.ulog_rid = ulog_rid;
    }

    public int getUlog_sid() {
        return ulog_sid;
    }

    public void setUlog_sid(int ulog_sid) {
        this.ulog_sid = ulog_sid;
    }

    public int getUlog_nid() {
        return ulog_nid;
    }

    public void setUlog_nid(int ulog_nid) {
        this.ulog_nid = ulog_nid;
    }

    public int getUlog_points() {
        return ulog_points;
    }

    public void setUlog_points(int ulog_points) {
        this.ulog_points = ulog_points;
    }

    public int getUlog_time() {
        return ulog_time;
    }

    public void setUlog_time(int ulog_time) {
        this.ulog_time = ulog_time;
    }

    public int getUlog_watch_progress() {
        return ulog_watch_progress;
    }

    public void setUlog_watch_progress(int ulog_watch_progress) {
        this.ulog_watch_progress = ulog_watch_progress;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getDrama() {
        return drama;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public int getJu_id() {
        return ju_id;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    /**
     * Any call to getId, including one made through an EditableEntity reference, gets ulog_rid.
     * Two records with the same ulog_rid but different ulog_id therefore share one id, and an
     * unset ulog_rid gives 0.
     */
    @Override
    public int getId() {
        return getUlog_rid();
    }
}
