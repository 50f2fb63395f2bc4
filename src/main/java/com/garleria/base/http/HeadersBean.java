/*
 * Holds the referer string that a Root response carries in its headers field.
 */
package com.garleria.base.http;

public class HeadersBean {
    public String referer;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
