/*
 * Opens images in a full-screen viewer and also provides a pager screen of single-image pages.
 * Each static start method reduces its input to a comma-separated string, splits it into a list
 * and hands it to ImageViewer with a start index. The activity itself reads a comma-separated
 * imgUrl extra and a pos extra, builds one BigImageViewFragment per URL and opens the pager at
 * pos.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.BigImageViewFragment;

import modules.image.viewer.preview.ImageViewer;

import java.util.ArrayList;
import java.util.List;

public class BigImageViewActivity extends BaseActivity {
    @BindView(R.id.vp_home)
    public ViewPager vpHome;
    public int pos;

    public static void start(Context context, String url) {
        start(context, url, 0);
    }

    public static void start(Context context, String urls, int pos) {
        ArrayList<String> items = new ArrayList<>();
        // An empty or null string still opens the viewer, with an empty list.
        if (!TextUtils.isEmpty(urls)) {
            String[] url = urls.split(",");
            for (int i = 0; i < url.length; i++) {
                items.add(url[i]);
            }
        }
        ImageViewer.INSTANCE.show(context, items, pos, true);
    }

    public static void start(Context context, List<String> urls, int pos) {
        StringBuilder url = new StringBuilder();
        // A null or empty list returns without opening anything.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            // A comma is added only once the builder already holds text, so the items a and b join
            // as a,b.
            if (!TextUtils.isEmpty(url)) {
                url.append(",");
            }
            url.append(urls.get(i));
        }
        start(context, url.toString(), pos);
    }

    @Override
    public int getResId() {
        return R.layout.activity_big_image_view;
    }

    @Override
    public void initViews() {
        hideActionBar();
        setStatusBarBackgroundColor(Color.parseColor("#30353d"));
        showStatusBar();
        String imgUrl = getIntent().getStringExtra("imgUrl");
        pos = getIntent().getIntExtra("pos", 0);
        // With no imgUrl extra the pager gets no adapter and stays empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            String[] url = imgUrl.split(",");
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < url.length; i++) {
                fragments.add(BigImageViewFragment.newInstance(url[i]));
            }
            vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });
            // The pager starts on page pos, and the default of 0 shows the first URL.
            vpHome.setCurrentItem(pos);
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.iv_child_back)
    public void onClick() {
        finish();
    }

}
