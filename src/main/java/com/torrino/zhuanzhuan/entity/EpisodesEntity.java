/*
 * Describes one episode by number, ids and player and link strings, and derives a display label
 * when none was set.
 */
package com.torrino.zhuanzhuan.entity;

import android.text.TextUtils;

public class EpisodesEntity {
    public int ju_id;
    public String video_id;
    public String drama;
    public String juName;
    public String plyer;
    public String ur;

    /**
     * Falls back to 第 + ju_id + 集 when drama is null or empty, because TextUtils.isEmpty treats
     * both the same way; for example, ju_id 3 with no drama yields 第3集.
     */
    public String getDrama() {
        return TextUtils.isEmpty(drama) ? "第" + ju_id + "集" : drama;
    }

    /**
     * Yields the same text as getDrama(), since that method already replaces an empty drama with a
     * numbered label.
     */
    public String getJuName() {
        return TextUtils.isEmpty(getDrama()) ? TextUtils.isEmpty(juName) ? String.valueOf(ju_id) : juName : getDrama();
    }


    public int getJu_id() {
        return ju_id;
    }

    public String getPlyer() {
        return plyer;
    }

    public String getUr() {
        return ur;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public void setJuName(String juName) {
        this.juName = juName;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public void setPlyer(String plyer) {
        this.plyer = plyer;
    }

    public void setUr(String ur) {
        this.ur = ur;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
