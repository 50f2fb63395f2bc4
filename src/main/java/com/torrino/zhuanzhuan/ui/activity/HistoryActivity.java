/*
 * Shows the user's history as two tabs, 影视 and 漫画. Each tab is backed by a HistoryFragment created
 * with index 0 or 1, in the same order as the tab strings.
 */
package com.torrino.zhuanzhuan.ui.activity;

import com.torrino.zhuanzhuan.ui.fragmet.BaseEditableListFragment;
import com.torrino.zhuanzhuan.ui.fragmet.HistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryActivity extends BaseEditableListActivity {

  @Override public void initViews() {
    super.initViews();
    setTitle("我的历史");
  }

  @Override public void loadData() {

  }

  @Override public String[] getTabStrings() {
    return new String[] { "影视", "漫画" };
  }

  @Override public List<BaseEditableListFragment> getFragments() {
    List<BaseEditableListFragment> list = new ArrayList<>();
    list.add(HistoryFragment.newInstance(0));
    list.add(HistoryFragment.newInstance(1));
    return list;
  }
}
