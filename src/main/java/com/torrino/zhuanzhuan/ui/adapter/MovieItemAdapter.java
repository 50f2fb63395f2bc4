/*
 * Renders videos as horizontal cards with a rounded poster, title, remarks and class list, and
 * opens PlayActivity for the tapped video. The listener passed to setOnItemClickListener is kept
 * here rather than handed to the base adapter. The row's own click handler calls it after starting
 * the activity.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

public class MovieItemAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {
    public OnItemClickListener listener;

    public MovieItemAdapter() {
        super(R.layout.layout_movie_horizontal_item);
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
        GlideUtils.showImageViewToRound(mContext, R.drawable.img_placeholder_1, item.getVod_pic(), holder.getView(R.id.iv_img), 5);
        holder.setText(R.id.tv_title, item.getVod_name());
        holder.setText(R.id.tv_count, item.getVod_remarks());
        // Commas in vod_class become slashes, so "a,b" shows as "a/b". The class is expected to be
        // non-null.
        holder.setText(R.id.tv_class, item.getVod_class().replace(",","/"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivity.start(v.getContext(), item.getVod_id());
                if (listener != null) {
                    // The position is read at click time, so it reflects any moves made since the
                    // row was bound.
                    listener.onItemClick(MovieItemAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
    }
}
