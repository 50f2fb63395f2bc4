/*
 * Runs a pick, crop and upload flow for one image and reports the result through ImagePicker's
 * static callback. On start it requests camera and storage permissions; once they are granted it
 * opens Matisse limited to one image, then hands the chosen image to UCrop. After cropping it
 * uploads the cropped file and passes the returned URL and the local path to the callback before
 * closing. A cancelled or failed result closes the screen, and onDestroy clears the callback.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.Root;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.utils.HttpUtils;
import com.yalantis.ucrop.UCrop;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import shared.modules.common.view.ImageEngine;
import app.avatar.ImagePicker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 选择图片
 */
public class ImagePickerActivity extends BaseActivity {

  public static final int REQUEST_CODE_CHOOSE = 1100;

  @Override public int getResId() {
    return R.layout.activity_image_picker;
  }

  @Override public void initViews() {
    requestPermissionForPic();
    hideActionBar();
    // The content view is made transparent so the screen underneath shows through while the picker
    // and the cropper run.
    getContentView().setBackgroundColor(Color.TRANSPARENT);
  }

  @Override public void loadData() {

  }

  /**
   * 相册获取图片
   */
  private void getPicFromAlbm() {
    SelectionCreator build = Matisse.from(this).choose(MimeType.ofImage());
    build.imageEngine(new ImageEngine());
    build.maxSelectable(1);
    build.countable(true);
    build.forResult(REQUEST_CODE_CHOOSE);
  }

  /**
   * 请求相机与存储权限
   */
  private void requestPermissionForPic() {
    com.tbruyelle.rxpermissions2.RxPermissions requester = new com.tbruyelle.rxpermissions2.RxPermissions(this);
    requester.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(Boolean granted) {
        // RxPermissions emits one combined result here, true only when all three permissions are
        // granted.
        if (!granted) {
          ToastUtils.show("获取相机权限失败");
        } else {
          getPicFromAlbm();
        }
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Checked before the request code, so a cancel from either the picker or the cropper finishes
    // the activity.
    if (resultCode != RESULT_OK) {
      finish();
      return;
    }
    if (requestCode == REQUEST_CODE_CHOOSE) {
      if (data == null) {
        finish();
        return;
      }
      if (resultCode == RESULT_OK) {
        //选择图片成功回调
        List<Uri> mSelected = Matisse.obtainResult(data);
        if (mSelected == null || mSelected.isEmpty()) {
          return;
        }
        UCrop.of(mSelected.get(0),
            Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"))).start(this);
      }
    } else if (requestCode == UCrop.REQUEST_CROP) {
      final Uri uri = UCrop.getOutput(data);
      if (ImagePicker.getCallback() != null) {
        ImagePicker.getCallback().onFailed(uri.getPath());//裁剪完成
      }
      HttpUtils.uploadImage(this, uri.getPath(), new HttpObserver<String>() {
        @Override public void onSuccess(Root<String> root) throws Exception {
          String url = root.getData();
          if (ImagePicker.getCallback() != null) {
            ImagePicker.getCallback().onPicked(url, uri.getPath());//上传完成
          }
          ImagePickerActivity.this.finish();
        }
      });
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The callback is static, so it is cleared here to keep it from outliving this screen.
    ImagePicker.setCallback(null);
  }
}
