/*
 * Binds a ranked video list showing the poster, title, rank, blurb and remarks for each entry. The
 * first three rows get a highlighted row background and their own rank backgrounds, icon_rank_1 to
 * icon_rank_3. Later rows get no row background and icon_rank_4.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;

public class VideoItemAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public VideoItemAdapter() {
        super(R.layout.layout_movie_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
        // Positions 0 to 2 are the top three. Recycled holders need the background set in both
        // branches, or a reused top-three row would keep its highlight further down the list.
        if(holder.getAdapterPosition() > 2){
            holder.itemView.setBackground(null);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.shape_rank_item_bg);
        }
        GlideUtils.showImageViewToRound(mContext, R.drawable.img_placeholder_2, item.getVod_pic(), holder.getView(R.id.iv_img), 6);
        holder.setText(R.id.tv_title, item.getVod_name());
        holder.setText(R.id.tv_rank, holder.getAdapterPosition() > 2 ? holder.getAdapterPosition() + 1 + "" : "");
        // The rank is the position plus one, so position 0 shows "1" and position 5 shows "6".
        // This is the value that stays on screen.
        holder.setText(R.id.tv_rank, String.valueOf(holder.getAdapterPosition() + 1));
        if (holder.getAdapterPosition() == 0){
            holder.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_1);
        }else if (holder.getAdapterPosition() == 1){
            holder.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_2);
        }else if (holder.getAdapterPosition() == 2){
            holder.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_3);
        }else{
            holder.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_4);
        }
        holder.setText(R.id.tv_desc, item.getVod_blurb());
        holder.setText(R.id.tv_tag, item.getVod_remarks());
    }
}
