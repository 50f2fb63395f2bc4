/*
 * Feeds banner entries into a carousel adapter from the banner library. Each page is a BigBanner
 * view built in code and sized to fill its parent, and on bind it receives the entry's picture and
 * title. The holder keeps a typed reference to that view, so binding needs no view lookups.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.widget.BigBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BigBannerAdapter extends BannerAdapter<BannerEntity, BigBannerAdapter.BigBannerViewHolder> {

    public BigBannerAdapter(List<BannerEntity> list) {
        super(list);
    }

    @Override
    public void onBindView(BigBannerViewHolder holder, BannerEntity data, int position, int size) {
        holder.bigBanner.setImage(data.getBanner_pic());
        holder.bigBanner.setText(data.getBanner_title());
    }

    @Override
    public BigBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        BigBanner bigBanner = new BigBanner(parent.getContext());
        // MATCH_PARENT on both axes makes every page take the carousel's full width and height,
        // because the view is built without a layout file that could supply sizes.
        bigBanner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BigBannerViewHolder(bigBanner);
    }

    public class BigBannerViewHolder extends RecyclerView.ViewHolder {

        public BigBanner bigBanner;

        /**
         * The item view is always the BigBanner itself, so the field and itemView point to the
         * same object.
         */
        public BigBannerViewHolder(BigBanner itemView) {
            super(itemView);
            this.bigBanner = itemView;
        }
    }

}
