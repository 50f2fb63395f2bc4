package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

/**
 * A play line of a video: its player code and name.
 */
public class PlayerBean implements Serializable {

    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
