/*
 * Records one watched video in LitePal's local database. Extending LitePalSupport gives each
 * instance save and delete operations that map it to a table. The class adds vod_id, type, two
 * time values, name, picture, player, episode and remark strings, and an isChecked flag, and its
 * accessors store and return values unchanged. EditableHistoryEntity uses vod_id as the id of a
 * wrapped record.
 */
package com.torrino.zhuanzhuan.entity;

import org.litepal.crud.LitePalSupport;

public class HistoryEntity extends LitePalSupport {
    public int vod_id;
    public int type;
    /**
     * Defaults to false; the accessor pair is isChecked/setChecked.
     */
    public boolean isChecked;

    public String getDrama() {
        return drama;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPlayer() {
        return player;
    }

    public long getRelease_time() {
        return release_time;
    }

    public int getType() {
        return type;
    }

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    /**
     * release_time and end_time are longs while vod_id and type are ints; this class does not fix
     * the time unit.
     */
    public long release_time;
    public long end_time;
    public String vod_remarks;
    public String name;
    public String pic;
    public String player;
    public String drama;

}
