/*
 * Groups one plan entry: a plan_time string, a list of MovieEntity items, a count, a remark and a
 * movies_id. num is stored apart from episodes_list, so nothing here makes it equal the list's
 * size. Callers that change the list must also set num if they depend on the two matching.
 */
package com.torrino.zhuanzhuan.entity;

import java.util.List;

public class MoviePlanEntity {
    public String plan_time;
    public List<MovieEntity> episodes_list;
    public int num;
    public String remark;
    public int movies_id;

    public List<MovieEntity> getEpisodes_list() {
        return episodes_list;
    }

    public int getMovies_id() {
        return movies_id;
    }

    public int getNum() {
        return num;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setEpisodes_list(List<MovieEntity> episodes_list) {
        this.episodes_list = episodes_list;
    }

    public void setMovies_id(int movies_id) {
        this.movies_id = movies_id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
