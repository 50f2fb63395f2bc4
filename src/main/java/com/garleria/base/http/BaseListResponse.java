/*
 * Paged payload shape for Gson: a total count, four alternative item-list fields and a like count.
 */
package com.garleria.base.http;

import java.util.List;

/**
 * 需要分页的实体，用于解析服务器返回的分页数据，服务器返回的数据有list
 * records
 * results
 */
public class BaseListResponse<T> {
    public int total_count;
    public List<T> list;
    public List<T> results;
    public List<T> records;
    public List<T> result;
    //点赞次数
    public int likeNum;

}
