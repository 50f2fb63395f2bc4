/*
 * Pager adapter that builds one BigBanner per banner entry on demand, adds it to the pager and
 * removes it when the pager discards the page. The returned view itself is the page key, so
 * isViewFromObject is a plain identity check. Taps on a page's image go to an optional listener
 * with the entry and its position. The list is held by reference and must not be null, since
 * getCount reads its size.
 */
package com.torrino.zhuanzhuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torrino.zhuanzhuan.entity.BannerEntity;
import com.torrino.zhuanzhuan.widget.BigBanner;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

    public List<BannerEntity> list;
    public Context context;
    public OnItemClickListener onItemClickListener;

    public HomePagerAdapter(Context context, List<BannerEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public BigBanner instantiateItem(@NonNull ViewGroup container, int position) {
        // Only the picture is set on these pages. bean and position are captured at creation, so a
        // tap reports the entry and position that the page was built for.
        BannerEntity bean = list.get(position);
        BigBanner view = new BigBanner(context);
        view.setImage(bean.getBanner_pic());
        view.getIvImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener set means taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the BigBanner that instantiateItem returned for this page, so the cast holds.
        container.removeView((BigBanner) object);
    }

    public interface OnItemClickListener {
        void onItemClick(BannerEntity bean, int position);
    }
}
