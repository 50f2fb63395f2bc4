package com.torrino.zhuanzhuan.entity;

/**
 * A region.
 */
public class PlaceEntity {

    public int id;
    public int pid;
    public int level;
    public String name;
}
