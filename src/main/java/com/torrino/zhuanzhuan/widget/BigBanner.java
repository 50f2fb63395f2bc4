/*
 * Banner view that shows one image twice: sharp inside a card and blurred as the background, with
 * an optional caption. Construction inflates the layout and binds the four view fields. setImage
 * loads and blurs the picture off the main thread, then sets both bitmaps on the main thread.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.FastBlurUtils;
import com.torrino.zhuanzhuan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BigBanner extends FrameLayout {
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    public BigBanner(@NonNull Context context) {
        this(context, null);
    }

    public BigBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Declared final, so subclasses cannot replace the setup that the constructor runs.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_big, this, true);
        // Fills ivBg, ivImg, cardView and tvDesc, so each must exist in layout_big.
        ButterKnife.bind(this);
        // The cast needs card_view's parent in layout_big to be a ConstraintLayout; otherwise it
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
        // Pushes the card down by the dip2px result for 100 plus DisplayUtil.getBarHeight. The
        // requestLayout call below makes the changed margin take effect.
        params.topMargin = DisplayUtil.dip2px(getContext(), 100) + DisplayUtil.getBarHeight(getContext());
        cardView.requestLayout();
    }

    public ImageView getIvImg() {
        return ivImg;
    }

    public void setImage(String imgUrl) {
        Observable.just(imgUrl)
                .subscribeOn(Schedulers.computation())
                .flatMap(new Function<String, ObservableSource<List<Bitmap>>>() {
                    @Override
                    public ObservableSource<List<Bitmap>> apply(String s) throws Exception {
                        List<Bitmap> list = new ArrayList<>();
                        // submit().get() blocks until Glide finishes, which is why this mapping
                        // runs on the computation scheduler and not the main thread.
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
                        requestBuilder.load(s);
                        // Integer.MIN_VALUE requests the image in its original size
                        Bitmap bitmap = requestBuilder.clone().transform(new CenterCrop()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        // Order matters: index 0 holds the sharp crop and index 1 its blurred
                        // copy, as onNext expects.
                        list.add(bitmap);
                        list.add(FastBlurUtils.startBlurBackground(bitmap, 10));
                        return Observable.just(list);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Bitmap> bitmaps) {
                        ivImg.setImageBitmap(bitmaps.get(0));
                        ivBg.setImageBitmap(bitmaps.get(1));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void setText(String desc) {
        tvDesc.setText(desc);
        // Only spaces are removed before the check. So "   " hides the caption, while "a b" or a
        // tab character keeps it visible. A null desc throws at replaceAll.
        tvDesc.setVisibility(TextUtils.isEmpty(desc.replaceAll(" ", "")) ? GONE : VISIBLE);
    }
}
