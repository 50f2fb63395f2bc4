package com.torrino.zhuanzhuan.entity;

import java.util.List;

/**
 * A recommendation group of the home pages: its title and videos or comics.
 */
public class RecommendEntity {

    public int id;
    public String tj_name;
    public List<VideoEntity> video;
    public List<ComicsEntity> comic;

    public int getId() {
        return id;
    }

    public String getTj_name() {
        return tj_name;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }

    public List<ComicsEntity> getComic() {
        return comic;
    }
}
