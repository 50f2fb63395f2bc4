package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video.
 */
public class VideoEntity implements Serializable {

    public int vod_id;
    public String vod_name;
    public String vod_pic;
    public String vod_class;
    public String vod_remarks;
    public String vod_blurb;
    public String vod_actor;
    public String vod_area;
    public String vod_director;
    public String vod_year;
    public String vod_score;
    public String vod_douban_score;
    public String vod_hits;
    public int comment_num;
    public List<PlayerBean> player;
    public boolean isCollect;
    public boolean isZhui;

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_class() {
        return vod_class;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_score() {
        return vod_score;
    }

    public String getVod_douban_score() {
        return vod_douban_score;
    }

    public String getVod_hits() {
        return vod_hits;
    }

    public int getComment_num() {
        return comment_num;
    }

    public List<PlayerBean> getPlayer() {
        return player;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isZhui() {
        return isZhui;
    }

    public void setZhui(boolean zhui) {
        isZhui = zhui;
    }
}
