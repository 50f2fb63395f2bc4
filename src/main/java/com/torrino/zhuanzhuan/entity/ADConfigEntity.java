/*
 * Plain data holder for an ad configuration record. Every field is public and also has a matching
 * getter and setter, so code may read or write either way with the same result. Nothing validates
 * or links the values; number fields stay 0 and strings stay null until set.
 */
package com.torrino.zhuanzhuan.entity;

/**
 * Not Serializable, unlike ChannelEntity and ComicsEntity, so it cannot be passed through Java
 * serialization as it is.
 */
public class ADConfigEntity {

    public int ad_config_id;
    /**
     * appid and app_id are separate fields; setting one never changes the other.
     */
    public String appid;
    public String app_id;
    /**
     * Each *_switch int sits beside a *_pos_id string with the same prefix (open, flow, insert,
     * full, exc); the class keeps no rule tying a switch value to whether its position id is set.
     */
    public int open_switch;
    public String open_pos_id;
    public int flow_switch;
    public String flow_pos_id;
    public int insert_switch;
    public String insert_pos_id;
    public int full_switch;
    public String full_pos_id;
    public int exc_switch;
    public String exc_pos_id;
    /**
     * These counters are plain ints with no range check, so negative values are stored as given.
     */
    public int exc_num;
    public int exc_free_num;
    public int exc_day_num;
    public int chapter_num;
    /**
     * comic_switch has no matching pos id field, unlike the other switches.
     */
    public int comic_switch;

    public int getAd_config_id() {
        return ad_config_id;
    }

    public void setAd_config_id(int ad_config_id) {
        this.ad_config_id = ad_config_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getOpen_switch() {
        return open_switch;
    }

    public void setOpen_switch(int open_switch) {
        this.open_switch = open_switch;
    }

    public String getOpen_pos_id() {
        return open_pos_id;
    }

    public void setOpen_pos_id(String open_pos_id) {
        this.open_pos_id = open_pos_id;
    }

    public int getFlow_switch() {
        return flow_switch;
    }

    public void setFlow_switch(int flow_switch) {
        this.flow_switch = flow_switch;
    }

    public String getFlow_pos_id() {
        return flow_pos_id;
    }

    public void setFlow_pos_id(String flow_pos_id) {
        this.flow_pos_id = flow_pos_id;
    }

    public int getInsert_switch() {
        return insert_switch;
    }

    public void setInsert_switch(int insert_switch) {
        this.insert_switch = insert_switch;
    }

    public String getInsert_pos_id() {
        return insert_pos_id;
    }

    public void setInsert_pos_id(String insert_pos_id) {
        this.insert_pos_id = insert_pos_id;
    }

    public int getFull_switch() {
        return full_switch;
    }

    public void setFull_switch(int full_switch) {
        this.full_switch = full_switch;
    }

    public String getFull_pos_id() {
        return full_pos_id;
    }

    public void setFull_pos_id(String full_pos_id) {
        this.full_pos_id = full_pos_id;
    }

    public int getExc_switch() {
        return exc_switch;
    }

    public void setExc_switch(int exc_switch) {
        this.exc_switch = exc_switch;
    }

    public String getExc_pos_id() {
        return exc_pos_id;
    }

    public void setExc_pos_id(String exc_pos_id) {
        this.exc_pos_id = exc_pos_id;
    }

    public int getExc_num() {
        return exc_num;
    }

    public void setExc_num(int exc_num) {
        this.exc_num = exc_num;
    }

    public int getExc_free_num() {
        return exc_free_num;
    }

    public void setExc_free_num(int exc_free_num) {
        this.exc_free_num = exc_free_num;
    }

    public int getExc_day_num() {
        return exc_day_num;
    }

    public void setExc_day_num(int exc_day_num) {
        this.exc_day_num = exc_day_num;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(int chapter_num) {
        this.chapter_num = chapter_num;
    }

    public int getComic_switch() {
        return comic_switch;
    }

    public void setComic_switch(int comic_switch) {
        this.comic_switch = comic_switch;
    }
}
