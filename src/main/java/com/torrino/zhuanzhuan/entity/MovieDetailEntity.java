/*
 * Extends MovieEntity with detail-page data: comment and collect counts, a list of PlayerBean
 * entries and a list of further MovieEntity items. Both lists are returned as stored and stay null
 * until set.
 */
package com.torrino.zhuanzhuan.entity;

import java.util.List;

public class MovieDetailEntity extends MovieEntity {
    public int comment_num;
    public int collect_num;
    public List<PlayerBean> players;
    /**
     * more_list holds plain MovieEntity objects rather than MovieDetailEntity, so those items
     * carry no players or counts of their own.
     */
    public List<MovieEntity> more_list;

    public int getCollect_num() {
        return collect_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public List<MovieEntity> getMore_list() {
        return more_list;
    }

    public List<PlayerBean> getPlayers() {
        return players;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setMore_list(List<MovieEntity> more_list) {
        this.more_list = more_list;
    }

    public void setPlayers(List<PlayerBean> players) {
        this.players = players;
    }
}
