/*
 * Loads an image from a path given in a serialized crop parameter entity, decodes it at roughly
 * screen size, turns it upright and shows it in a crop view set up with the entity's focus style
 * and size. Tapping the right-hand text asks the crop view to save the crop to the entity's cache
 * folder at the output size. The view reports back through the save listener, and on success the
 * activity finishes with the file's absolute path under "data". Back cancels the activity, and
 * destroy detaches the listener and recycles the decoded bitmap.
 */
package com.garleria.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.crop.BitmapUtil;
import com.garleria.base.utils.crop.CropParameterEntity;
import com.garleria.base.widget.CropImageView;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {
    @BindView(R.id.cv_crop_image)
    public CropImageView mCropImageView;

    public int mOutputX;
    public int mOutputY;
    public boolean mIsSaveRectangle;
    public Bitmap mBitmap;

    public CropParameterEntity cropParameterEntity;


    @Override
    public int getResId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initViews() {
        setTitle("图片裁剪");
        setRightText("完成");
        if (getIntent() == null) {
            ToastUtils.show("参数错误~");
            return;
        }
        // The entity arrives under the "data" extra, and every later step reads its paths and
        // sizes.
        cropParameterEntity = (CropParameterEntity) getIntent().getSerializableExtra("data");

        //设置监听
        mCropImageView.setOnBitmapSaveCompleteListener(this);

        mOutputX = cropParameterEntity.getOutPutX();
        mOutputY = cropParameterEntity.getOutPutY();
        mCropImageView.setFocusStyle(cropParameterEntity.getStyle());
        mCropImageView.setFocusWidth(cropParameterEntity.getFocusWidth());
        mCropImageView.setFocusHeight(cropParameterEntity.getFocusHeight());

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With bounds-only decoding the first decode fills just outWidth and outHeight and
        // allocates no pixels, so the sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(cropParameterEntity.getImagePath(), opts);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sampleSize = calculateInSampleSize(opts, dm.widthPixels, dm.heightPixels);

        opts.inSampleSize = sampleSize;
        // This is reset so that the second decode returns an actual bitmap.
        opts.inJustDecodeBounds = false;

        mBitmap = BitmapFactory.decodeFile(cropParameterEntity.getImagePath(), opts);
        // The rotation angle is read from the image file, so a photo stored sideways is shown
        // upright.
        Bitmap netPhoto1 = mCropImageView.rotate(mBitmap, BitmapUtil.getBitmapDegree(cropParameterEntity.getImagePath()));

        mCropImageView.setImageBitmap(netPhoto1);

    }

    @Override
    public void loadData() {

    }


    @Override
    public void clickBack(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void clickRightText(View v) {
        // The result is not returned here; it arrives in onBitmapSaveSuccess or onBitmapSaveError.
        mCropImageView.saveBitmapToFile(cropParameterEntity.getCropCacheFolder(this), mOutputX, mOutputY, mIsSaveRectangle);
    }

    @Override
    public void onBitmapSaveSuccess(File file) {
        Intent intent = new Intent();
        intent.putExtra("data", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {
        ToastUtils.show("裁剪错误~");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCropImageView.setOnBitmapSaveCompleteListener(null);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Picks the sample factor from the longer side. For a 4000x3000 image on a 1080x1920 screen,
     * the height exceeds 1920 and the width is longer, so 4000/1080 gives 3. An image within both
     * limits keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }
}
