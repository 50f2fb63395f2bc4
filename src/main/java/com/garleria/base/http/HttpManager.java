/*
 * Holds one process-wide pair of header and parameter maps that callers add to, remove from and
 * read. The getters return the live maps, so changes made through them show up for every other
 * reader. The holder class creates the instance on the first getInstance call, and a repeated key
 * replaces the earlier value.
 */
package com.garleria.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储http请求的参数
 */
public class HttpManager {

    public Map<String, String> hearders = new HashMap<>();
    public Map<String, String> parameters = new HashMap<>();

    public static HttpManager getInstance() {
        return HttpManager.SingletonHolder.INSTANCE;
    }

    public void addHeader(String key, String value) {
        hearders.put(key, value);
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return hearders;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void removeHeader(String key) {
        hearders.remove(key);
    }

    public void removeParameter(String key) {
        parameters.remove(key);
    }

    public static class SingletonHolder {
        public static final HttpManager INSTANCE = new HttpManager();
    }

}
