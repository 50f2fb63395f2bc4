/*
 * Base screen for a tabbed list whose pages all switch into an edit mode together. Subclasses
 * supply the tab titles and fragments. initViews styles the indicator, binds the fragments to the
 * pager through IndicatorViewPager and sets the right-hand title text. Each click on that text
 * flips isEditAble, updates the label and pushes the new flag into every fragment.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garleria.base.BaseActivity;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.BaseEditableListFragment;
import com.torrino.zhuanzhuan.utils.TabUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;

import app.norlalio.adapter.TabFragmentAdapter;

import java.util.List;

public abstract class BaseEditableListActivity extends BaseActivity {
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;

    public boolean isEditAble = false;
    public List<BaseEditableListFragment> fragments;

    private void initTabs() {
        String[] strings = getTabStrings();
        // A previous fragment list is emptied before getFragments supplies a fresh one.
        if (fragments != null) {
            fragments.clear();
        }
        fragments = getFragments();
        // The offscreen limit equals the page count, so the pager keeps every page alive rather
        // than only its neighbours.
        vpRank.setOffscreenPageLimit(fragments.size());
        IndicatorViewPager binder = new IndicatorViewPager(tabRank, vpRank);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, strings);
        binder.setAdapter(adapter);
    }

    private void setUpEditViews() {
        setRightText(isEditAble ? "完成" : "编辑");
        for (BaseEditableListFragment fragment : fragments) {
            fragment.setEditAble(isEditAble);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_collect;
    }

    public abstract String[] getTabStrings();

    public abstract List<BaseEditableListFragment> getFragments();

    @Override
    public void initViews() {
        TabUtils.setUpColorBar(this, tabRank);
        initTabs();
        setRightText(isEditAble ? "完成" : "编辑");
    }

    @Override
    public void clickRightText(View v) {
        isEditAble = !isEditAble;
        setUpEditViews();
    }
}
