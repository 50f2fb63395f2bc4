/*
 * Binds comic entries to rows of a ranked list. The first three positions get a highlighted row
 * background and medal-style rank icons, and later rows show their one-based rank as text on a
 * plain badge. The isShowRank flag defaults to true and decides whether the rank badge is visible
 * at all. Each row also shows a rounded cover, the name, the category and the latest chapter.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ComicsEntity;

public class ComicsItemAdapter extends BaseQuickAdapter<ComicsEntity, BaseViewHolder> {

    public boolean isShowRank = true;

    public ComicsItemAdapter(boolean isShowRank) {
        super(R.layout.layout_movie_list_item);
        this.isShowRank = isShowRank;
    }

    public ComicsItemAdapter() {
        super(R.layout.layout_movie_list_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ComicsEntity item) {
        // Only adapter positions 0 to 2 keep the rank background. It is cleared explicitly
        // otherwise, because a recycled row may still carry it from a top position.
        if (helper.getAdapterPosition() > 2) {
            helper.itemView.setBackground(null);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.shape_rank_item_bg);
        }
        GlideUtils.showImageViewToRound(mContext, R.drawable.img_placeholder_2, item.getComic_pic(), helper.<ImageView>getView(R.id.iv_img), 6);
        helper.setText(R.id.tv_title, item.getComic_name());
        // setGone with true makes the badge visible, so a false isShowRank hides it.
        helper.setGone(R.id.tv_rank, isShowRank);
        // The top three leave the text empty because their icon carries the rank. Position 3 shows
        // "4" and position 9 shows "10".
        helper.setText(R.id.tv_rank, helper.getAdapterPosition() > 2 ? String.valueOf(helper.getAdapterPosition() + 1) : "");
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_3);
        } else {
            helper.setBackgroundRes(R.id.tv_rank, R.drawable.icon_rank_4);
        }

        helper.setText(R.id.tv_desc, item.getComic_class());
        helper.setText(R.id.tv_tag, "更新至：" + item.getLast_chapter_name());
    }
}
