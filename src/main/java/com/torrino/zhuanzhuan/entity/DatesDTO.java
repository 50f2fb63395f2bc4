/*
 * Holds one calendar entry, a date string and two int flags, is_sign and is_now, read and written
 * through plain accessors with no conversion or checks.
 */
package com.torrino.zhuanzhuan.entity;

public class DatesDTO {
    public String date;
    public int is_sign;
    public int is_now;

    public String getDate() {
        return date;
    }

    public int getIs_now() {
        return is_now;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIs_now(int is_now) {
        this.is_now = is_now;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
