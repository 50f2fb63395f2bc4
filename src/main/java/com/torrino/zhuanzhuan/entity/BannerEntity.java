/*
 * Plain data holder for one banner record, with public fields plus getters and setters that only
 * read and write them; no field is checked or derived.
 */
package com.torrino.zhuanzhuan.entity;

public class BannerEntity {

    public int banner_id;
    public int banner_cat;
    /**
     * String fields stay null until set; the getters return them unchanged, with no empty-string
     * substitute.
     */
    public String banner_title;
    public String banner_pic;
    public String banner_link;
    /**
     * This class neither sorts by banner_order nor implements Comparable.
     */
    public int banner_order;
    /**
     * banner_stime and banner_etime are plain ints; nothing here compares them or checks that one
     * comes before the other.
     */
    public int banner_stime;
    public int banner_etime;
    /**
     * banner_status and banner_type are raw ints, and no constants for their values are defined
     * here.
     */
    public int banner_status;
    public int banner_type;

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public int getBanner_cat() {
        return banner_cat;
    }

    public void setBanner_cat(int banner_cat) {
        this.banner_cat = banner_cat;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public String getBanner_link() {
        return banner_link;
    }

    public void setBanner_link(String banner_link) {
        this.banner_link = banner_link;
    }

    public int getBanner_order() {
        return banner_order;
    }

    public void setBanner_order(int banner_order) {
        this.banner_order = banner_order;
    }

    public int getBanner_stime() {
        return banner_stime;
    }

    public void setBanner_stime(int banner_stime) {
        this.banner_stime = banner_stime;
    }

    public int getBanner_etime() {
        return banner_etime;
    }

    public void setBanner_etime(int banner_etime) {
        this.banner_etime = banner_etime;
    }

    public int getBanner_status() {
        return banner_status;
    }

    public void setBanner_status(int banner_status) {
        this.banner_status = banner_status;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }
}
