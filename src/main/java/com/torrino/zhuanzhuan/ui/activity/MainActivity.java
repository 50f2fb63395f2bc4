/*
 * Hosts the app's four-section home screen. initViews may load an interstitial ad and show it as
 * soon as it loads. It then finds the tab strip and view switcher and builds one weighted tab view
 * per entry in tabs, paired by index with the four fragments added to the SwitcherHelper. A tab
 * click switches the page and sets the status-bar mode from the target fragment, and the
 * switcher's selection callback moves the highlight. loadData checks for a newer version, onResume
 * posts an unread-message flag over EventBus for logged-in users, and ToggleState events recolour
 * the navigation bar and tab strip.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ToastUtils;
import com.garleria.library.ViewSwitcher;
import com.torrino.baozi.cy.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmInterstitialAd;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.MessageEntity;
import com.torrino.zhuanzhuan.entity.VersionEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.fragmet.ComicsFilmStoreFragment;
import com.torrino.zhuanzhuan.ui.fragmet.CommunityFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MainFragment;
import com.torrino.zhuanzhuan.ui.fragmet.MineFragment;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.widget.MainTabItemView;
import com.torrino.zhuanzhuan.widget.dialog.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

import module.switcher.core.SwitcherHelper;
import module.switcher.core.SwitcherListener;
import module.switcher.core.SwitcherPage;
import module.switcher.core.SwitcherTab;

import app.event.FlagWrapper;
import app.state.ToggleState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    public ViewSwitcher viewSwitcher;
    public SwitcherHelper switcherHelper;
    public String[] tabs = {"首页", "漫画", "社区", "我的"};
    /**
     * Parallel to tabs: icons[i] is the selector for tabs[i], and initTabAndFragment indexes both
     * arrays with the same i, so they must keep the same length and order.
     */
    public int[] icons = {R.drawable.selector_tab_home, R.drawable.selector_tab_comics, R.drawable.selector_tab_communicate, R.drawable.selector_tab_mine};
    /**
     * Found by id in initViews rather than bound by ButterKnife, and it must be set before
     * initTabAndFragment runs.
     */
    public LinearLayoutCompat llTab;


    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ll_history)
    public LinearLayoutCompat llHistory;
    public static final String TAG = "MainActivity";


    /**
     * 版本更新对话框
     **/
    private void getUpdate() {
        // Fetches the version list and looks only at its first entry; a null or empty list shows
        // nothing.
        RetrofitManager.getInstance().create(HttpService.class).getVersion()
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<VersionEntity>>(this) {
                    @Override
                    public void onSuccess(Root<List<VersionEntity>> root) {
                        List<VersionEntity> list = root.getData();
                        if (null == list || list.isEmpty()) {
                            return;
                        }
                        VersionEntity versionEntity = list.get(0);
                        try {
                            int currentCode = 44;
                            // The server code is a string: "45" parses to 45, which is greater
                            // than 44 and opens UpdateDialog; "44" shows nothing; a non-numeric
                            // code ends in the catch below, so no dialog appears.
                            if (Integer.parseInt(versionEntity.getCode()) > currentCode) {
                                new UpdateDialog(MainActivity.this, versionEntity).show();
                            }
                        } catch (NumberFormatException e) {
                        }
                    }

                });
    }

    private void initTabAndFragment() {

        // Empties the strip first so child indexes start at 0 and line up with tab indexes and
        // with the fragment order.
        llTab.removeAllViews();
        //创建Tab
        for (int i = 0; i < tabs.length; i++) {
            MainTabItemView mainTabItemView = new MainTabItemView(this);
            mainTabItemView.setText(tabs[i]);
            mainTabItemView.setTag(tabs[i]);
            mainTabItemView.setSrc(icons[i]);
            mainTabItemView.setColor(R.color.selector_main_tab_text_color);

            LinearLayoutCompat.LayoutParams layoutParams = new
                    LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 splits the strip evenly, so each of the four tabs takes a
            // quarter.
            layoutParams.weight = 1;
            mainTabItemView.setLayoutParams(layoutParams);
            // Copied into an effectively final local so the click listener captures this tab's own
            // index.
            int index = i;
            mainTabItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switcherHelper.switchTo(index);
                    // Asks the now-selected page's fragment whether it wants a dark status bar;
                    // the casts assume each tab is a SwitcherPage holding a BaseFragment.
                    if (((BaseFragment) ((SwitcherPage) switcherHelper.getTab(index)).getFragment()).isStatusBarDarkMode()){
                        setStatusBarDarkMode();
                    }else {
                        restoreStatusBarMode();
                    }
                }
            });
            llTab.addView(mainTabItemView);
        }
        // Added in the same order as tabs, so fragment i backs tab i: MainFragment,
        // ComicsFilmStoreFragment, CommunityFragment, MineFragment.
        switcherHelper.addFragment(MainFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.addFragment(ComicsFilmStoreFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.addFragment(CommunityFragment.newInstance(), getSupportFragmentManager());
        switcherHelper.addFragment(MineFragment.newInstance(), getSupportFragmentManager());

        switcherHelper.setSwitcherListener(new SwitcherListener() {
            @Override
            public void onTabUnselected(int position, SwitcherTab tab) {

            }

            @Override
            public void onTabSelected(int position, SwitcherTab tab) {
                // Keeps the highlighted tab view in step with whichever page the switcher selects.
                onTabChange(position);
            }

            @Override
            public void onTabReselected(int position, SwitcherTab tab) {

            }

            @Override
            public void onTabAdded(int position, SwitcherTab tab) {

            }
        });
        //默认选中首页
        llTab.getChildAt(0).setSelected(true);
    }

    /**
     * Deselects every tab view, then selects the one at position, so exactly one is highlighted; a
     * position at or above the child count makes getChildAt return null.
     */
    private void onTabChange(int position) {
        for (int i = 0; i < llTab.getChildCount(); i++) {
            llTab.getChildAt(i).setSelected(false);
        }
        llTab.getChildAt(position).setSelected(true);
    }

    /**
     * Created only when ADUtils.isShowInsertAd() is true; otherwise it stays null.
     */
    public SjmInterstitialAd sjmInterstitialAd;

    @Override
    public void initViews() {
        /**去除顶部菜单栏**/
        hideActionBar();
        /** 插屏广告 **/
        if (ADUtils.isShowInsertAd()) {

            // Assigned before loadAd() is called so that onSjmAdLoaded, which reads this field,
            // finds the ad object.
            sjmInterstitialAd = new SjmInterstitialAd(MainActivity.this,
                    ADUtils.getInsertAdId(), new SjmInterstitialAdListener() {
                @Override
                public void onSjmAdError(SjmAdError p1) {
                }

                @Override
                public void onSjmAdShow() {

                }

                @Override
                public void onSjmAdClicked() {

                }

                @Override
                public void onSjmAdClosed() {

                }

                @Override
                public void onSjmAdLoaded() {
                    // Shows the interstitial the moment it finishes loading; the other callbacks
                    // take no action.
                    sjmInterstitialAd.showAd();
                }
            });

            sjmInterstitialAd.loadAd();
        }

        // These lookups must come before initTabAndFragment, which uses llTab and switcherHelper.
        viewSwitcher = findViewById(R.id.vs_home);
        llTab = (LinearLayoutCompat) findViewById(R.id.ll_tab);
        switcherHelper = viewSwitcher.getSwitcherHelper();


        initTabAndFragment();

    }

    @Override
    public void loadData() {
        // The version check runs from loadData, apart from the unread-message check that runs on
        // every resume.
        getUpdate();
    }


    /**
     * True during the one-second window after a first back press.
     */
    public boolean isDoubleBack = false;

    @Override
    public void onBackPressed() {

        // Two presses within 1000 ms leave the activity. The first shows a toast and sets the
        // flag, which the timer clears again. A second press after 600 ms goes to super; one after
        // 1500 ms starts the cycle over.
        if (isDoubleBack) {
            super.onBackPressed();
        } else {
            ToastUtils.show("再按一次退回主页面");
            isDoubleBack = true;
            Observable.timer(1000, TimeUnit.MILLISECONDS).compose(new HttpTransformer<>(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isDoubleBack = false;
                        }
                    });
        }
    }


    /**
     * 切换Fragment
     */
    public void setCurrentItem(int currentItem) {
        // Switches the visible page by index, in the order the fragments were added; unlike a tab
        // click, it leaves the status-bar mode as it is.
        switcherHelper.switchTo(currentItem);
    }


    @Override
    @OnClick({R.id.iv_main_close, R.id.tv_continue})
    public void onClick(View v) {

        // Reached through the debounced listeners set up in MainActivity_ViewBinding; both ids end
        // by hiding llHistory.
        switch (v.getId()) {
            case R.id.iv_main_close:
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_continue:
                EpisodesEntity entity = (EpisodesEntity) tvTitle.getTag();
                llHistory.setVisibility(View.GONE);
                break;
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and tells Umeng analytics (MobclickAgent) that the process is
        // ending.
        MobclickAgent.onKillProcess(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, only for a logged-in user, and checks the first page of up to 50
        // messages.
        if (UserManager.get().isLogin()) {
            RetrofitManager.getInstance().create(HttpService.class).getMyMessage(1, 50)
                    .compose(new HttpTransformer<>(MainActivity.this))
                    .subscribe(new HttpObserver<ListRoot<MessageEntity>>(MainActivity.this) {
                        @Override
                        public void onSuccess(Root<ListRoot<MessageEntity>> root) {
                            ListRoot<MessageEntity> listRoot = root.getData();
                            List<MessageEntity> list = listRoot.getList();
                            // The flag ends true if any fetched message has is_read 0, because the
                            // loop stops at the first unread one. A list where every message is
                            // read leaves it false. For example, read, unread, read gives true
                            // after two steps.
                            boolean isUnRead = true;
                            if (null == list || list.isEmpty()) {
                                isUnRead = false;
                            } else {
                                for (MessageEntity messageEntity : list) {
                                    if (0 == messageEntity.getIs_read()) {
                                        isUnRead = true;
                                        break;
                                    } else {
                                        isUnRead = false;
                                    }
                                }
                            }
                            // Posted on the default EventBus for both true and false, wrapped in a
                            // FlagWrapper.
                            EventBus.getDefault().post(new FlagWrapper(isUnRead));
                        }
                    });
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts into EventBus registration, which onSkinChanged needs in order to receive
        // ToggleState posts.
        return true;
    }
    /**
     * 切换黑夜或白天模式响应这个广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(ToggleState state) {
        Log.e("appdev", "onSkinChanged" + ":" + state.enabled);
        // When enabled, the navigation bar and tab strip turn white; otherwise the bar turns black
        // and the strip takes a fixed dark colour.
        if (state.enabled) {
            getWindow().setNavigationBarColor(Color.WHITE);//导航栏颜色
            llTab.setBackgroundColor(Color.WHITE);
        } else {
            getWindow().setNavigationBarColor(Color.BLACK);
            llTab.setBackgroundColor(Color.parseColor("#FF17181A"));
        }

    }
}
