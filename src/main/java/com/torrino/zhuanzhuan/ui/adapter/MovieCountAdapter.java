/*
 * Binds episode entries to list rows that show either the episode name or, for the entry whose
 * ju_id matches the current item, a playing icon in its place. setCurrentItem stores that marker
 * and rebinds every row so the icon moves to the new entry. A download badge appears only when the
 * adapter was built with isShowDownload and DownloadManager reports the episode as present.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;

import app.download.DownloadManager;

public class MovieCountAdapter extends BaseQuickAdapter<EpisodesEntity, BaseViewHolder> {
    public boolean isHorizontal;
    public boolean isShowDownload;
    public EpisodesEntity currentItem;

    public MovieCountAdapter(boolean isHorizontal) {
        this(isHorizontal, false);
    }

    public void setCurrentItem(EpisodesEntity item) {
        this.currentItem = item;
        notifyDataSetChanged();
    }

    public MovieCountAdapter(boolean isHorizontal, boolean isShowDownload) {
        super(R.layout.layout_movie_count_item);
        this.isHorizontal = isHorizontal;
        this.isShowDownload = isShowDownload;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, EpisodesEntity item) {
        // In the vertical layout each row stretches to full width with a 10dp top gap, converted
        // to pixels for the row's context. Horizontal rows keep the params from the layout.
        if (!isHorizontal) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DisplayUtil.dip2px(holder.itemView.getContext(), 10);
            holder.itemView.requestLayout();
        }
        // Stays -1 when currentItem is unset, because the dereference throws and is caught. No row
        // is then marked as playing unless its own ju_id is -1.
        int juId = -1;
        try {
            juId = currentItem.getJu_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_count, item.getJuName());
        ImageView ivPlaying = holder.getView(R.id.iv_playing);
        GlideUtils.showImageView(ivPlaying.getContext(), 0, R.drawable.icon_playing, ivPlaying);
        // The playing icon and the episode name exclude each other, so each row shows exactly one
        // of them.
        ivPlaying.setVisibility(juId == item.getJu_id() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.tv_count, juId == item.getJu_id() ? false : true);

        holder.setVisible(R.id.iv_download, isShowDownload && DownloadManager.getInstance().hasEpisode(item));
    }
}
