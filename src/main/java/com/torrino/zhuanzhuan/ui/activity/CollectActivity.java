/*
 * Shows two editable collection tabs, both backed by MovieCollectFragment, for a list type taken
 * from the launching intent. Type 2 gets one title and any other value gets the other.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.ui.fragmet.BaseEditableListFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseEditableListActivity {

    public int type;


    @Override
    public void initViews() {
        // type must be read before super.initViews, because that call builds the tabs through
        // getFragments, which passes type to each fragment.
        type = getIntent().getIntExtra("type", 0);
        super.initViews();
        setTitle(type == 2 ? "我的收藏" : "我的追更");
    }

    @Override
    public void loadData() {

    }


    @Override
    public int getResId() {
        return R.layout.activity_collect;
    }

    @Override
    public String[] getTabStrings() {
        return new String[]{"影视", "漫画"};
    }

    @Override
    public List<BaseEditableListFragment> getFragments() {
        List<BaseEditableListFragment> fragments = new ArrayList<>();
        // The first argument is 1 for the first tab and 2 for the second.
        fragments.add(MovieCollectFragment.newInstance(1, type));
        fragments.add(MovieCollectFragment.newInstance(2, type));
        return fragments;
    }


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
