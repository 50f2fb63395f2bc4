/*
 * Generic response envelope that Gson fills from each reply: msg, code, a typed data payload,
 * success flags and extra server fields. HttpObserver reads isSuccess, getCode, getMsg and getData
 * to route each reply. Gson writes the public fields directly, so the setters play no part in
 * parsing.
 */
package com.garleria.base.http;

import java.io.Serializable;

/**
 * 网络请求返回的原始响应，用于默认的解析
 */
public class Root<T> implements Serializable {

    public String msg;
    public int code;
    /**
     * Holds whatever JSON the data key carried, parsed as T; HttpObserver treats it as the row
     * list when it is a List.
     */
    public T data;
    /**
     * Kept as parsed; isSuccess does not consult it.
     */
    public boolean failed;
    public boolean success;

    public String token;

    //定制字段
    public int biz_code;
    public String type;
    public String url;
    public int cachetime;
    public int count;
    public String version;
    public HeadersBean headers;
    public int iscache;
    public int auto_order_cancel;
    public long server_time;

    public int getAuto_order_cancel() {
        return auto_order_cancel;
    }

    public void setAuto_order_cancel(int auto_order_cancel) {
        this.auto_order_cancel = auto_order_cancel;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }


    public int getBiz_code() {
        return biz_code;
    }

    public void setBiz_code(int biz_code) {
        this.biz_code = biz_code;
    }

    public int getCachetime() {
        return cachetime;
    }

    public void setCachetime(int cachetime) {
        this.cachetime = cachetime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HeadersBean getHeaders() {
        return headers;
    }

    public void setHeaders(HeadersBean headers) {
        this.headers = headers;
    }

    public int getIscache() {
        return iscache;
    }

    public void setIscache(int iscache) {
        this.iscache = iscache;
    }



    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isFailed() {
        return this.failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * Either signal is enough: {code: 200, success: false} is a success, while {code: 401,
     * success: false} is not, and HttpObserver turns that into a logout.
     */
    public boolean isSuccess() {
        return this.success || this.code == 200;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public Root() {
    }

    /**
     * Leaves success false, so isSuccess is decided by code alone; Root(200, msg) counts as a
     * success.
     */
    public Root(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints only data; msg and code are left out.
        return "Root{" + "data=" + data + '}';
    }
}
