package com.torrino.zhuanzhuan.entity;

/**
 * The app's system config.
 */
public class SystemConfigEntity {

    public boolean isShowVideo;

    public boolean isShowVideo() {
        return isShowVideo;
    }
}
