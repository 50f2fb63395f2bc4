/*
 * Loads the comic channel list, then builds a tab strip and ViewPager. The first page is a
 * ComicsHomeFragment and each further page is a FilmStoreFragment for one channel. One shared
 * scroll listener is attached to each page's RecyclerView once that page has built its views. It
 * sums each list's vertical offset in scrollMap, slides the header up or down by scroll direction,
 * and flips the header between transparent and white when the offset crosses 200. Switching pages
 * reapplies the header style from the new page's stored offset, and the avatar is refreshed on
 * view setup and on each login-state event.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;

import app.event.LoginStateEvent;
import app.norlalio.adapter.TabFragmentAdapter;
import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the comics tab strip and pager, one "推荐" home page followed by one FilmStoreFragment per
 * channel, and restyles the header as the visible list scrolls.
 */
public class ComicsFragment extends BaseFragment {
    public static final String TAG = "MainFragment";
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.ll_search_container)
    public LinearLayoutCompat llSearchContainer;
    @BindView(R.id.ll_container)
    public ConstraintLayout llContainer;
    @BindView(R.id.view_header_bg)
    public View viewHeaderBg;
    @BindView(R.id.tv_search_container)
    public TextView tvSearchContainer;

    /**
     * Running sum of dy per list, keyed by the RecyclerView instance; one map serves every page,
     * so each page keeps its own offset when the user switches tabs.
     */
    public Map<RecyclerView, Integer> scrollMap = new HashMap<>();
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * A single listener instance is shared by all pages; it learns which page scrolled from the
     * recyclerView argument.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Accumulated vertical offset per list drives the header style
            int scroll = 0;
            if (scrollMap.containsKey(recyclerView)) {
                scroll = scrollMap.get(recyclerView);
            }
            // Moves of 3px or less are ignored for the slide animation but are still added to the
            // offset below. Example: dy 10 means the content scrolled down, so startAnim(true)
            // hides the search bar, while dy -10 brings it back.
            if (Math.abs(dy) > 3) {
                startAnim(dy > 0);
            }
            scroll = scroll + dy;
            scrollMap.put(recyclerView, scroll);
            setHeaderBg(scroll);

        }
    };
    /**
     * These latch the last applied states, both starting false (search bar shown, header
     * transparent). startAnim and setHeaderBg return early when the requested state equals the
     * latch, so each animation runs once per change rather than on every scroll event.
     */
    public boolean mIsUp = false;
    public boolean mIsWhiteColor = false;

    /**
     * Does nothing on a null list, which leaves the pager empty. Tab titles and fragments are
     * built in the same order, so tab k always maps to fragments.get(k).
     */
    private void initTabs(List<ChannelEntity> channelEntities) {
        if (channelEntities == null) {
            return;
        }
        setUpColorBar();
        // One slot more than the channels for the fixed first tab; for 3 channels the titles are
        // [推荐, c0, c1, c2].
        String[] tabs_text = new String[channelEntities.size() + 1];
        tabs_text[0] = "推荐";
        fragments.clear();

        ComicsHomeFragment homeFragment = ComicsHomeFragment.newInstance();
        // The scroll listener is attached in the init callback rather than here, because the
        // fragment was just created and its list view is not built yet.
        homeFragment.doOnInitFinish(new CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                homeFragment.getRecyclerView().addOnScrollListener(onScrollListener);
            }
        });
        fragments.add(homeFragment);

        for (int i = 0; i < channelEntities.size(); i++) {
            tabs_text[i + 1] = channelEntities.get(i).getType_name();
            FilmStoreFragment fragment1 = FilmStoreFragment.newInstance(channelEntities.get(i));
            fragment1.doOnInitFinish(new CreateCompleteListener() {
                @Override
                public void onCreateComplete() {
                    fragment1.getRecyclerView().addOnScrollListener(onScrollListener);
                }
            });
            fragments.add(fragment1);
        }
        // With channels+1 pages, a limit equal to the channel count keeps every page alive from
        // any position, so each list and its scrollMap entry persist across tab switches; with an
        // empty channel list ViewPager raises the limit to its minimum of 1.
        vpRank.setOffscreenPageLimit(channelEntities.size());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(tabRank, vpRank);
        indicatorViewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, tabs_text));
        vpRank.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes every fragment in the list implements CurrentFragmentListener. Both
                // ComicsHomeFragment and FilmStoreFragment are cast here.
                RecyclerView recyclerView = ((CurrentFragmentListener) fragments.get(position)).getRecyclerView();
                // A page that has not been scrolled yet has no entry, so it counts as offset 0 and
                // gets the transparent header.
                Integer scrollY = scrollMap.get(recyclerView);
                int offectY = scrollY == null ? 0 : scrollY.intValue();
                setHeaderBg(offectY);
            }
        });
    }

    public static ComicsFragment newInstance() {
        ComicsFragment fragment = new ComicsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Two-state header: offsets above 200 select white, and 200 or less select transparent.
     * Nothing happens unless the state changes; for example, moving from 150 to 250 runs the
     * switch once, and further scrolling to 400 does nothing.
     */
    private void setHeaderBg(int offectY) {
        boolean isWhite = offectY > 200;
        if (isWhite == mIsWhiteColor) {
            return;
        }
        mIsWhiteColor = isWhite;
        viewHeaderBg.animate().alpha(isWhite ? 1f : 0).setDuration(300).start();
        // Tab colors and the indicator drawable read mIsWhiteColor, so this call has to follow the
        // assignment above.
        setUpColorBar();
        if (mIsWhiteColor) {
            setStatusBarDarkMode();
            tvSearchContainer.setBackgroundResource(R.drawable.shape_radius100_f1f1f1);
            setSearchDrawable(R.drawable.icon_search_dark);
            tvSearchContainer.setTextColor(Color.parseColor("#666666"));
        } else {
            tvSearchContainer.setBackgroundResource(R.drawable.shape_radius100_ffffff_a20);
            setSearchDrawable(R.drawable.icon_search_white);
            tvSearchContainer.setTextColor(Color.WHITE);
            restoreStatusBarMode();
        }
    }

    /**
     * Places the icon at the end side of the search text and sets the other three compound
     * drawable slots to none.
     */
    private void setSearchDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        tvSearchContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Rebuilds the tab text transition and the indicator bar for the current mIsWhiteColor: main
     * color over grey on white, and white over translucent white otherwise. Selected titles use
     * size 20 and others 16, and the indicator is an 11dp by 4dp drawable at the bottom of the
     * tab.
     */
    private void setUpColorBar() {
        int selectColor = mIsWhiteColor ? getResources().getColor(R.color.main_color) : Color.parseColor("#ffffff");
        int unSelectColor = Color.parseColor(mIsWhiteColor ? "#ADADAD" : "#66ffffff");
        tabRank.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }
        }.setColor(selectColor, unSelectColor).setSize(20, 16));
        tabRank.setScrollBar(new DrawableBar(getContext(),
                mIsWhiteColor ? R.drawable.shape_indicator : R.drawable.shape_radius100_ffffff, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(ComicsFragment.this.getContext(), 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(ComicsFragment.this.getContext(), 11);
            }
        });
    }

    /**
     * Shows the default avatar when no user info is stored. Otherwise it loads the portrait as a
     * circle, with the default image as placeholder.
     */
    private void setUserViews() {
        UserInfoEntity userInfoEntity = (UserInfoEntity) UserManager.get().getUserInfo();
        if (userInfoEntity == null) {
            ivAvatar.setImageResource(R.drawable.icon_avatar_default);
        } else {
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, userInfoEntity.getUser_portrait(), ivAvatar);
        }
    }

    /**
     * When isUp is true, slides the whole container up by the search bar's current height (a 120px
     * bar gives translationY -120); otherwise it slides back to 0. The bar is made invisible while
     * up, so it keeps its space in the layout.
     */
    private void startAnim(boolean isUp) {
        if (mIsUp == isUp) {
            return;
        }
        mIsUp = isUp;
        int originalY = llSearchContainer.getHeight();
        llSearchContainer.setVisibility(isUp ? View.INVISIBLE : View.VISIBLE);
        llContainer.animate().translationY(isUp ? -originalY : 0f).setDuration(300).start();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews() {
        // On KitKat and later the spacer is sized to the status bar height so the header starts
        // below it; on older versions the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
        setUserViews();
    }

    @Override
    public void loadData() {
        // Fetches the channels and builds the tabs from the response's list, so tabs only appear
        // after this request succeeds.
        RetrofitManager.getInstance().create(HttpService.class)
                .getCategoryList(2)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> rootRoot) {
                        initTabs(rootRoot.getData().getList());
                    }
                });

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    @OnClick({R.id.tv_search_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_container:
                startNext(SearchActivity.class);
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can update the avatar view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginStateEvent loginStateEvent) {
        setUserViews();
    }
}
