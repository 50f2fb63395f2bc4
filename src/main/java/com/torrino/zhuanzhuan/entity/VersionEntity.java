package com.torrino.zhuanzhuan.entity;

/**
 * The newest app version.
 */
public class VersionEntity {

    public String code;
    public String name;
    public String content;
    public String url;
    public int is_force;

    public String getCode() {
        return code;
    }
}
