/*
 * Pairs a logo string with a path string; both are null until set and are returned unchanged by
 * their accessors.
 */
package com.torrino.zhuanzhuan.entity;

public class HaibaoBean {
    public String logo;

    public String path;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
