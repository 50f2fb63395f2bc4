package com.torrino.zhuanzhuan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.Utils;
import com.torrino.zhuanzhuan.http.HttpService;

import d.b.a.b_2;
import d.b.a.h_2;
import d.b.a.m.a_2;
import d.b.a.m.p.q;
import d.b.a.q.g_2;
import d.b.a.q.l.j_2;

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
        h_2<File> requestBuilder = b_2.t(context).f();
        //加载图片资源
        requestBuilder.l1(pic);
        requestBuilder.h1(new g_2<File>() {
            @Override
            public boolean onLoadFailed(q e, Object model, j_2<File> target, boolean isFirstResource) {
                //保存失败
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, j_2<File> target, a_2 dataSource, boolean isFirstResource) {
                //保存原图
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                DisplayUtil.saveImageToGallery(context, resource.getAbsolutePath());
                return false;
            }
        });
        //执行加载
        requestBuilder.o1();
    }

    public static void uploadImage(BaseActivity baseActivity, String path, HttpObserver<String> observer) {
        Luban.Builder compressObserver = Luban.with(baseActivity);
        compressObserver.load(path);
        compressObserver.ignoreBy(1024);
        // 跳过空路径和 gif 图片
        compressObserver.filter(new top.zibin.luban.CompressionPredicate() {
            @Override
            public boolean apply(String pathSub) {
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
                MultipartBody.Part requestFileBuild = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RetrofitManager.getInstance().create(HttpService.class).uploadPic(requestFileBuild)
                        .compose(ProgressTransformer.applyProgressBar(baseActivity))
                        .compose(new HttpTransformer<String>(baseActivity)).subscribe(observer);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
        compressObserver.launch();
    }
}
