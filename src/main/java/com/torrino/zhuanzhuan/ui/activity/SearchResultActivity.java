/*
 * Shows search results for one keyword as two swipeable tabs, one fragment for films and one for
 * comics, under a title that shows the keyword. Callers open it through start, which passes the
 * keyword as the "keywords" extra; initViews reads it back, sets the title, styles the tab bar and
 * builds the tabs. The top buttons leave for the main page or a new search page.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.ComicsSearchResultFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MovieSearchResultFragment;
import com.torrino.zhuanzhuan.utils.TabUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;
import app.norlalio.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in initViews by the extra from start; getStringExtra gives null when the extra is
     * absent.
     */
    public String keywords = "";

    @Override
    public int getResId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void loadData() {

    }

    private void initTabs() {
        String[] strings = {"影视", "漫画"};
        // Clearing first keeps a repeated call from adding a second pair of fragments.
        if (fragments != null) {
            fragments.clear();
        }
        fragments.add(MovieSearchResultFragment.newInstance(keywords));
        fragments.add(ComicsSearchResultFragment.newInstance(keywords));
        // The limit equals the fragment count, two here, so both tabs' pages stay alive while the
        // other one is shown.
        vpRank.setOffscreenPageLimit(fragments.size());
        IndicatorViewPager viewPager = new IndicatorViewPager(tabRank, vpRank);
        // Tab labels pair with fragments by position: films first, comics second.
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, strings));
    }

    public static void start(Context context, String key){
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", key);
        context.startActivity(intent);

    }

    @Override
    public void initViews() {
        hideActionBar();
        showStatusBar();
        // Must come before initTabs, since the fragments are created with this keyword.
        keywords = getIntent().getStringExtra("keywords");
        tvTitle.setText(keywords);
        TabUtils.setUpColorBar(this, tabRank);
        initTabs();
    }

    @OnClick({R.id.tv_search, R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        // Cancel goes to MainActivity; the search view opens SearchActivity for a new query.
        switch (view.getId()) {
            case R.id.tv_cancel:
                startNext(MainActivity.class);
                break;
            case R.id.tv_search:
                startNext(SearchActivity.class);
                break;
        }
    }
}
