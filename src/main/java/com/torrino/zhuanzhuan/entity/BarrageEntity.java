/*
 * Plain holder for one barrage entry: the content text plus int ids and a time, read and written
 * through public fields or through getters and setters.
 */
package com.torrino.zhuanzhuan.entity;

public class BarrageEntity {

    public int vod_id;
    public int ju_id;
    public int ju_time;
    public String content;
    public int user_id;

    /**
     * The only constructor sets just content; the ints stay 0 until their setters run, and there
     * is no no-argument constructor.
     */
    public BarrageEntity(String content) {
        this.content = content;
    }

    public int getVod_id() {
        return vod_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public int getJu_id() {
        return ju_id;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public int getJu_time() {
        return ju_time;
    }

    public void setJu_time(int ju_time) {
        this.ju_time = ju_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
