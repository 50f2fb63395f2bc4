package com.torrino.zhuanzhuan.entity;

/**
 * The video or comic a collect or history record points at.
 */
public class DataBean {

    public int id;
    public String name;
    public String pic;
    public String vod_remarks;
    public String last_chapter_name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }
}
