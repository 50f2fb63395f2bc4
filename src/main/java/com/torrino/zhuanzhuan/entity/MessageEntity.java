/*
 * Represents one message: ids for the recipient user, the sender and a related record, a title, a
 * body, a time kept as a String, a read flag and a type code. Every accessor passes its field
 * straight through. message_time is not parsed, and message_type and is_read are not mapped to
 * named states, so callers interpret those values themselves.
 */
package com.torrino.zhuanzhuan.entity;

public class MessageEntity {
    public int message_id;
    public int user_id;
    public String message_title;
    public String message_content;
    public String message_time;
    /**
     * is_read is an int that starts at 0 when unset; a message is marked read only by calling
     * setIs_read, since nothing here changes it.
     */
    public int is_read;
    public int message_type;
    public int from_id;
    public int rid;

    public int getFrom_id() {
        return from_id;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getMessage_id() {
        return message_id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getRid() {
        return rid;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
