/*
 * Shows a two-page ranking screen, a movie list fragment and a comics list fragment, under a
 * scrolling tab indicator. start() passes a page index, and initViews reads it. initViews then
 * sizes the status bar spacer, offsets the content container below the header, and builds the
 * tabs, which select that index.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.ComicsRankListFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MovieRankListFragment;
import com.torrino.zhuanzhuan.utils.TabUtils;

import app.norlalio.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;
    @BindView(R.id.ll_header)
    public LinearLayoutCompat llHeader;
    /**
     * Cleared before refilling in initTabs, so a repeated call does not duplicate pages.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public int index;

    private void initTabs() {
        TabUtils.setUpColorBar(this, tabRank);
        String[] strings = new String[]{"影视", "漫画"};
        fragments.clear();
        fragments.add(MovieRankListFragment.newInstance());
        fragments.add(ComicsRankListFragment.newInstance());
        // With only two pages, a limit of two keeps both fragments alive while switching tabs.
        vpRank.setOffscreenPageLimit(2);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabRank, vpRank);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, strings, 15);
        indicatorViewPager.setAdapter(tabFragmentAdapter);
        // Runs after the adapter is set, so the pager already holds both pages; index comes from
        // the "index" extra and defaults to 0.
        vpRank.setCurrentItem(index);
    }

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_child_back)
    public void onClick() {
        finish();
    }

    @Override
    public void initViews() {
        index = getIntent().getIntExtra("index", 0);
        hideActionBar();
        // On API 19 and later the spacer is stretched to the status bar height; on older versions
        // it is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(this);
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }

        // Posted so that llHeader has been laid out and getHeight() returns its measured size.
        llHeader.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) llContainer.getLayoutParams();
                // The container overlaps the header by scaling the header height by 112/132, e.g.
                // a 264 px header gives a 224 px top margin.
                marginLayoutParams.topMargin = (int) (llHeader.getHeight() / 132.0 * 112.0);
                llContainer.setLayoutParams(marginLayoutParams);
            }
        });
        initTabs();

    }

    @Override
    public int getResId() {
        return R.layout.activity_rank;
    }

    @Override
    public void loadData() {

    }

}
