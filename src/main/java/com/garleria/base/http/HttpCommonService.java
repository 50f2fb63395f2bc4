/*
 * Declares three Retrofit calls: uploading one file or several multipart files to a directory
 * given as a query parameter, each answered with a list of strings, and posting a log string as a
 * form field. Their Observable results need the RxJava 2 call adapter that RetrofitManager
 * registers.
 */
package com.garleria.base.http;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 通用的一些接口
 */
public interface HttpCommonService {

    @Multipart
    @POST("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadPic(@Query("directory") String directory,@Part MultipartBody.Part file);

    @Multipart
    @POST("/system-server/file/uploadFileOSS")
    Observable<Root<List<String>>> uploadFilesWithParts(@Query("directory") String directory,@Part  List<MultipartBody.Part> parts);


    @FormUrlEncoded
    @POST("/bigdata-log-server/collectionLog")
    Observable<Root<String>> collectionLog(@Field("logData") String logData);
}
