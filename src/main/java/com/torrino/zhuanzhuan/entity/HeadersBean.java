/*
 * Holds one referer string, null until set, exposed through a plain getter and setter.
 */
package com.torrino.zhuanzhuan.entity;

public class HeadersBean {
    public String referer;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
