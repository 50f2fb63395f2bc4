package com.torrino.zhuanzhuan.entity;

import java.util.List;

/**
 * A page of a list: its items and the total count.
 */
public class ListRoot<T> {

    public List<T> list;
    public int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
