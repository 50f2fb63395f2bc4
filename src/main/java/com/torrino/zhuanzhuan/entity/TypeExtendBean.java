package com.torrino.zhuanzhuan.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The filter choices of a channel, each a comma-separated list.
 */
public class TypeExtendBean implements Serializable {

    public String area;
    @SerializedName("class")
    public String classX;
    public String year;

    public String getArea() {
        return area;
    }

    public String getClassX() {
        return classX;
    }

    public String getYear() {
        return year;
    }
}
