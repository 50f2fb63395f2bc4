/*
 * Offers two static async helpers that report only through callbacks. One downloads a remote image
 * with Glide and copies it into the gallery, showing a toast. The other compresses a local image
 * with Luban and uploads the result as a multipart "file" part, with a progress bar tied to the
 * activity.
 */
package com.torrino.zhuanzhuan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.Utils;
import com.torrino.zhuanzhuan.http.HttpService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {
    /**
     * 网络图片保存到本地
     */
    public static void saveImgToLocal(final Context context, final String pic) {
        // downloadOnly yields the cached File, not a decoded bitmap, so the gallery copy gets the
        // original bytes.
        RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly();
        //加载图片资源
        requestBuilder.load(pic);
        requestBuilder.listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                //保存失败
                ToastUtils.show("下载失败");
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                //保存原图
                ToastUtils.show("下载成功");
                // The toast above fires before this copy runs, so it reports the download, not the
                // gallery save.
                DisplayUtil.saveImageToGallery(context, resource.getAbsolutePath());
                // Returning false leaves the event unconsumed, so Glide's own target handling
                // still runs.
                return false;
            }
        });
        //执行加载
        requestBuilder.submit();
    }

    public static void uploadImage(BaseActivity baseActivity, String path, HttpObserver<String> observer) {
        Luban.Builder compressObserver = Luban.with(baseActivity);
        compressObserver.load(path);
        // Luban counts this in KB, so images of at most 1024 KB pass through uncompressed.
        compressObserver.ignoreBy(1024);
        // 跳过空路径和 gif 图片
        compressObserver.filter(new top.zibin.luban.CompressionPredicate() {
            @Override
            public boolean apply(String pathSub) {
                // A false result makes Luban hand back the original file, so GIFs reach onSuccess
                // and are uploaded as-is.
                return !TextUtils.isEmpty(pathSub) && !pathSub.toLowerCase().endsWith(".gif");
            }
        });
        compressObserver.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("dev_user", "file图片大小:" + Utils.getPrintSize(file.length()));

                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part is named "file" and keeps the compressed file's name.
                MultipartBody.Part requestFileBuild = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                // The progress transformer is composed first so the bar wraps the whole request
                // before the result is mapped for the observer.
                RetrofitManager.getInstance().create(HttpService.class).uploadPic(requestFileBuild)
                        .compose(ProgressTransformer.applyProgressBar(baseActivity))
                        .compose(new HttpTransformer<String>(baseActivity)).subscribe(observer);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        // launch runs compression off the main thread, and onSuccess then drives the upload.
        compressObserver.launch();
    }
}
