/*
 * Holds one channel type: an id, a name and a nested TypeExtendBean, with plain getters and
 * setters.
 */
package com.torrino.zhuanzhuan.entity;

import java.io.Serializable;

/**
 * Because it is Serializable, Java serialization succeeds only if a non-null type_extend is
 * Serializable too.
 */
public class ChannelEntity implements Serializable{

    public TypeExtendBean type_extend;
    public int type_id;
    public String type_name;


    public TypeExtendBean getType_extend() {
        return type_extend;
    }

    public void setType_extend(TypeExtendBean type_extend) {
        this.type_extend = type_extend;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
