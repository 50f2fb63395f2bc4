/*
 * Holds one comic chapter: its id, name, sort value, cover picture, owning comic id and a list of
 * picture urls, with plain getters and setters.
 */
package com.torrino.zhuanzhuan.entity;

import java.util.List;

public class ComicSectionEntity {

    public int chapter_id;
    public String chapter_name;
    /**
     * sort is stored as given; this class does not order sections by it.
     */
    public int sort;
    public String chapter_pic;
    public int comic_id;
    /**
     * getPic_url returns the same list object it holds, so changes made through that list change
     * this entity; it is null until set.
     */
    public List<String> pic_url;

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getChapter_pic() {
        return chapter_pic;
    }

    public void setChapter_pic(String chapter_pic) {
        this.chapter_pic = chapter_pic;
    }

    public int getComic_id() {
        return comic_id;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public List<String> getPic_url() {
        return pic_url;
    }

    public void setPic_url(List<String> pic_url) {
        this.pic_url = pic_url;
    }
}
