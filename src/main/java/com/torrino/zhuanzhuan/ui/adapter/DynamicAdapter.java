/*
 * Binds community posts: the author's avatar and name, collapsible text, comment and like counts,
 * the time and the post's pictures. Share and like taps are registered as child clicks for the
 * outer listener. A single picture is loaded as a bitmap into one large image sized from its own
 * aspect ratio. Two or more pictures go to a three-column grid with its own adapter, and no
 * pictures hides both views. The pending load target is kept in the large image's tag, so a
 * recycled row cancels the old load before starting a new one.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.crop.BitmapUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.DynamicEntity;
import com.torrino.zhuanzhuan.utils.RecyclerMarginClickHelper;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {

    public DynamicAdapter() {
        super(R.layout.layout_community_item);
    }

    /**
     * Sizes iv_big from the bitmap before showing it. The width is the screen width minus 56dp,
     * cut to two thirds for portrait images, and the height keeps the bitmap's aspect ratio. With
     * 912px available, a 600x900 bitmap gets 608 by 912 and a 1200x800 bitmap gets 912 by 608.
     * iv_big's layout params must be FrameLayout params, or the cast throws.
     */
    private void setUpBigImageView(Bitmap resource, ImageView iv_big) {
        int screenWidth = DisplayUtil.getScreenWidth(iv_big.getContext()) - DisplayUtil.dip2px(iv_big.getContext(), 56f);
        int width = resource.getWidth();
        int height = resource.getHeight();
        //竖图宽度取三分之二
        if (height > width) {
            // The division comes first, so 1000 gives 333 * 2 = 666.
            screenWidth = screenWidth / 3 * 2;
        }
        double ratio = screenWidth / (double) width;
        int high = (int) (height * ratio);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_big.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = high;
        iv_big.setLayoutParams(layoutParams);
        iv_big.setImageBitmap(resource);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DynamicEntity item) {
        // Taps on these views reach the adapter's child-click listener rather than the item
        // listener.
        helper.addOnClickListener(R.id.iv_share, R.id.tv_zan);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        GlideUtils.showImageViewToCircle(mContext, R.drawable.icon_avatar_default, item.getTopic_avatar(), iv_avatar);
        helper.setText(R.id.tv_name, item.getTopic_name());
        ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
        expandableTextView.setContent(item.getTopic_content());
        helper.setText(R.id.tv_message, String.valueOf(item.getComment_num()));
        helper.setText(R.id.tv_zan, String.valueOf(item.getTopic_up()));
        helper.setText(R.id.tv_time, item.getCreate_time_str());
        helper.getView(R.id.tv_zan).setSelected(item.isDiggo());
        List<String> topic_pic_slide = item.getTopic_pic_slide();
        if (topic_pic_slide == null || topic_pic_slide.isEmpty()) {
            helper.setGone(R.id.iv_big, false);
            helper.setGone(R.id.rv_img, false);
        } else {
            // setGone with true shows the view, so exactly one of the two is visible when pictures
            // exist.
            helper.setGone(R.id.iv_big, topic_pic_slide.size() == 1);
            helper.setGone(R.id.rv_img, topic_pic_slide.size() != 1);
            if (topic_pic_slide.size() == 1) {
                ImageView iv_big = helper.getView(R.id.iv_big);

                // The request loads as a bitmap so that the callbacks receive pixel dimensions to
                // size the view with.
                RequestBuilder requestBuilder = Glide.with(mContext)
                        .asBitmap()
                        .placeholder(R.drawable.img_placeholder_2)
                        .error(R.drawable.img_placeholder_2);

                String url = topic_pic_slide.get(0);
                requestBuilder.load(url);
                // Clears the target stored under the view's own id key by an earlier bind. Without
                // this, a row rebound to another post could receive the old image and size after
                // scrolling.
                Object previousTarget = iv_big.getTag(R.id.iv_big);
                if (previousTarget instanceof CustomTarget) {
                    Glide.with(mContext).clear((CustomTarget<?>) previousTarget);
                }
                // into returns the target, which is saved in the tag for the next bind to clear.
                iv_big.setTag(R.id.iv_big, requestBuilder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setUpBigImageView(resource, iv_big);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // The placeholder and error drawables are turned into bitmaps, so the view
                        // is sized and filled before a load finishes or when it fails.
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(placeholder);
                        setUpBigImageView(bitmap, iv_big);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(errorDrawable);
                        setUpBigImageView(bitmap, iv_big);
                    }
                }));
            } else {
                RecyclerView rv_img = helper.getView(R.id.rv_img);
                rv_img.setNestedScrollingEnabled(false);
                // A new layout manager and photo adapter are created on every bind of a
                // multi-picture post.
                rv_img.setLayoutManager(new GridLayoutManager(mContext, 3));
                BaseQuickAdapter photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_img, topic_pic_slide) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, String item) {
                        GlideUtils.showImageViewToRound(mContext, R.drawable.img_placeholder_3, item, (ImageView) helper.itemView, 8);
                    }
                };

                // Clicks on the grid's empty margins are forwarded to this adapter's item
                // listener, reporting photoAdapter and this row's adapter position minus one.
                RecyclerMarginClickHelper.setOnMarginClickListener(rv_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(photoAdapter, view, helper.getAdapterPosition() - 1);
                        }
                    }
                });
                rv_img.setAdapter(photoAdapter);
            }
        }
    }
}
