/*
 * Serializable data holder for one comic's details: ids, names, picture, counts, text fields and
 * three boolean flags, each reachable as a public field or through a getter and setter. No method
 * computes or checks a value; every accessor reads or writes its field directly.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class's shape;
 * adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
public class ComicsEntity implements Serializable{

    public int comic_id;
    public String comic_class;
    public String comic_sub;
    public String comic_name;
    public String comic_pic;
    public String comic_actor;
    public int comic_hits;
    /**
     * comic_score is text while comic_hits and comic_up are ints; the score is never parsed here.
     */
    public String comic_score;
    public int comic_up;
    public String comic_content;
    /**
     * comic_isend is an int rather than a boolean, and this class defines no constants for its
     * values.
     */
    public int comic_isend;
    public String comic_area;
    /**
     * comic_year is a String and comic_time an int; neither is converted here.
     */
    public String comic_year;
    public int comic_time;
    public String comic_author;
    public String comic_remarks;
    public String last_chapter_name;
    /**
     * The three flags default to false. Their accessors follow the boolean bean pattern,
     * isCollect() and setCollect(), so the method isCollect shares its name with the field, which
     * Java allows because fields and methods have separate namespaces.
     */
    public boolean isCollect;
    public boolean isZhui;
    public boolean isDiggo;
    /**
     * comic_blurb is a separate string beside comic_content and comic_remarks; setting one never
     * fills the others.
     */
    public String comic_blurb;

    public int getComic_id() {
        return comic_id;
    }

    public void setComic_id(int comic_id) {
        this.comic_id = comic_id;
    }

    public String getComic_class() {
        return comic_class;
    }

    public void setComic_class(String comic_class) {
        this.comic_class = comic_class;
    }

    public String getComic_sub() {
        return comic_sub;
    }

    public void setComic_sub(String comic_sub) {
        this.comic_sub = comic_sub;
    }

    public String getComic_name() {
        return comic_name;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public String getComic_pic() {
        return comic_pic;
    }

    public void setComic_pic(String comic_pic) {
        this.comic_pic = comic_pic;
    }

    public String getComic_actor() {
        return comic_actor;
    }

    public void setComic_actor(String comic_actor) {
        this.comic_actor = comic_actor;
    }

    public int getComic_hits() {
        return comic_hits;
    }

    public void setComic_hits(int comic_hits) {
        this.comic_hits = comic_hits;
    }

    public String getComic_score() {
        return comic_score;
    }

    public void setComic_score(String comic_score) {
        this.comic_score = comic_score;
    }

    public int getComic_up() {
        return comic_up;
    }

    public void setComic_up(int comic_up) {
        this.comic_up = comic_up;
    }

    public String getComic_content() {
        return comic_content;
    }

    public void setComic_content(String comic_content) {
        this.comic_content = comic_content;
    }

    public int getComic_isend() {
        return comic_isend;
    }

    public void setComic_isend(int comic_isend) {
        this.comic_isend = comic_isend;
    }

    public String getComic_area() {
        return comic_area;
    }

    public void setComic_area(String comic_area) {
        this.comic_area = comic_area;
    }

    public String getComic_year() {
        return comic_year;
    }

    public void setComic_year(String comic_year) {
        this.comic_year = comic_year;
    }

    public int getComic_time() {
        return comic_time;
    }

    public void setComic_time(int comic_time) {
        this.comic_time = comic_time;
    }

    public String getComic_author() {
        return comic_author;
    }

    public void setComic_author(String comic_author) {
        this.comic_author = comic_author;
    }

    public String getComic_remarks() {
        return comic_remarks;
    }

    public void setComic_remarks(String comic_remarks) {
        this.comic_remarks = comic_remarks;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public void setLast_chapter_name(String last_chapter_name) {
        this.last_chapter_name = last_chapter_name;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Takes collect without the is prefix and writes it straight to isCollect.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isZhui() {
        return isZhui;
    }

    public void setZhui(boolean zhui) {
        isZhui = zhui;
    }

    public boolean isDiggo() {
        return isDiggo;
    }

    public void setDiggo(boolean diggo) {
        isDiggo = diggo;
    }

    public String getComic_blurb() {
        return comic_blurb;
    }

    public void setComic_blurb(String comic_blurb) {
        this.comic_blurb = comic_blurb;
    }
}
