/*
 * Builds the home tab's paged channel list and a header that reacts to scrolling. loadData fetches
 * the category list, and initTabs turns it into one fixed first page plus one page per channel,
 * bound to the indicator strip and the ViewPager. Every page's RecyclerView feeds the shared
 * onScrollListener. That listener keeps a running scroll offset per list in scrollMap, hides or
 * shows the search bar by scroll direction, and switches the header between a transparent and an
 * opaque look once the offset passes 200 px. Switching pages restores the header look from that
 * page's saved offset and tells every page which one is now current.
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
import com.torrino.zhuanzhuan.ui.activity.MyMessageActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;

import app.event.FlagWrapper;
import app.event.LoginStateEvent;
import app.norlalio.adapter.TabFragmentAdapter;
import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {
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
    @BindView(R.id.tv_count)
    public View tvCount;


    /**
     * Running vertical scroll offset per page list, in pixels, summed from onScrolled dy values; a
     * list that has never scrolled has no entry and is read as 0.
     */
    public Map<RecyclerView, Integer> scrollMap = new HashMap<>();
    /**
     * Pages in tab order: index 0 is the home page and index i+1 is the page for channel i;
     * cleared and refilled by each initTabs call and read by the page-change listener.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    private void initTabs(List<ChannelEntity> list) {
        // A null list leaves the pager untouched; an empty list still yields the single home page.
        if (list == null) {
            return;
        }
        // Sets the indicator colors and bar to match the current header mode before the tabs are
        // bound.
        setUpColorBar();
        // One slot more than the channel count, because position 0 holds the fixed home title.
        String[] names = new String[list.size() + 1];
        names[0] = "精选";
        fragments.clear();
        final HomeFragment homeFragment = HomeFragment.newInstance();
        // The page's RecyclerView is fetched only once the page reports its creation complete, so
        // the scroll listener is attached in that callback rather than here.
        homeFragment.doOnInitFinish(new CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                homeFragment.getRecyclerView().addOnScrollListener(onScrollListener);
            }
        });
        fragments.add(homeFragment);
        for (int i = 0; i < list.size(); i++) {
            names[i + 1] = list.get(i).getType_name();
            final FilmStoreFragment categoryFragment = FilmStoreFragment.newInstance(list.get(i));
            categoryFragment.doOnInitFinish(new CreateCompleteListener() {
                @Override
                public void onCreateComplete() {
                    categoryFragment.getRecyclerView().addOnScrollListener(onScrollListener);
                    // Home sits at position 0 and is selected first, so each channel page is told
                    // at creation that the home page is current.
                    categoryFragment.onCurrentChanged(homeFragment);
                }
            });
            fragments.add(categoryFragment);
        }
        // With n channels there are n+1 pages, so a limit of n keeps every page alive on either
        // side of any position; their RecyclerViews, and the offsets keyed to them in scrollMap,
        // then survive tab switches.
        vpRank.setOffscreenPageLimit(list.size());
        IndicatorViewPager binder = new IndicatorViewPager(tabRank, vpRank);
        binder.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, names));
        vpRank.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page must implement CurrentFragmentListener; the casts here throw
                // otherwise.
                CurrentFragmentListener currentFragment = (CurrentFragmentListener) fragments.get(position);
                RecyclerView recyclerView = currentFragment.getRecyclerView();
                Integer saveY = scrollMap.get(recyclerView);
                // Applies the new page's saved offset, e.g. moving from a list scrolled to 500 to
                // one at 0 turns the header transparent again.
                setHeaderBg(saveY == null ? 0 : saveY);
                // The broadcast includes the newly selected page itself.
                for (Fragment fragment : fragments) {
                    CurrentFragmentListener listener = (CurrentFragmentListener) fragment;
                    listener.onCurrentChanged(currentFragment);
                }
            }
        });
    }


    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * One listener instance serves every page, because its state is kept per RecyclerView in
     * scrollMap.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int saveY = 0;
            if (scrollMap.containsKey(recyclerView)) {
                saveY = scrollMap.get(recyclerView);
            }
            // Example: a stored 150 plus a dy of 80 stores 230, which crosses the 200 threshold in
            // setHeaderBg.
            saveY += dy;
            scrollMap.put(recyclerView, saveY);

            // Moves of 3 px or less are ignored, so small jitter does not flip the search bar; a
            // positive dy hides it and a negative dy shows it.
            if (Math.abs(dy) > 3) {
                startAnim(dy > 0);
            }
            setHeaderBg(saveY);
        }
    };

    /**
     * Last applied states, so startAnim and setHeaderBg act only when the requested state differs.
     */
    public boolean mIsUp = false, mIsWhiteColor = false;

    private void setHeaderBg(int scrollY) {
        // Offsets above 200 px select the opaque header with the dark status bar; 200 or less
        // selects the transparent one.
        boolean isWhiteColor = scrollY > 200;
        // Returns early when the mode is unchanged, so the 300 ms fade and the indicator rebuild
        // run only when the offset crosses the threshold.
        if (isWhiteColor == mIsWhiteColor) {
            return;
        }
        mIsWhiteColor = isWhiteColor;
        viewHeaderBg.animate().alpha(mIsWhiteColor ? 1 : 0).setDuration(300).start();
        // The indicator colors are read from mIsWhiteColor, so they are rebuilt after it changes.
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
     * Places the icon on the end side of the search text at the drawable's own size.
     */
    private void setSearchDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        tvSearchContainer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public boolean isStatusBarDarkMode() {
        return super.isStatusBarDarkMode();
    }

    /**
     * Selected tabs use main_color on the opaque header and white on the transparent one, while
     * unselected tabs are gray or translucent white. Tab text is 20 when selected and 16
     * otherwise, and the bar under the selected tab is 11 by 4 dp.
     */
    private void setUpColorBar() {
        final int select = mIsWhiteColor ? getResources().getColor(R.color.main_color) : Color.parseColor("#ffffff");
        int unSelect = Color.parseColor(mIsWhiteColor ? "#ADADAD" : "#66ffffff");
        tabRank.setOnTransitionListener(new OnTransitionTextListener(){
            @Override
            public void onTransition(View view, int position, float colorPercent) {
                super.onTransition(view, position, colorPercent);
            }
        }.setColor(select, unSelect).setSize(20, 16));
        tabRank.setScrollBar(new DrawableBar(getContext(), mIsWhiteColor ? R.drawable.shape_indicator : R.drawable.shape_radius100_ffffff, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int position) {
                return DisplayUtil.dip2px(MainFragment.this.getContext(), 4);
            }

            @Override
            public int getWidth(int position) {
                return DisplayUtil.dip2px(MainFragment.this.getContext(), 11);
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer takes the system status bar height so the header content starts below it;
            // on older versions it is removed instead.
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
        setUserViews();
    }


    @Override
    public void loadData() {
        // Requests the category list with argument 1; tabs appear only after a successful response
        // hands the list to initTabs.
        RetrofitManager.getInstance().create(HttpService.class).getCategoryList(1).compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        initTabs(root.getData().getList());
                    }
                });
    }

    @Override
    @OnClick({R.id.icon_message, R.id.tv_search_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_message:
                // Messages need a signed-in user, while search opens for anyone.
                if (UserManager.get().isLoginIfNotToLoginActivity()) {
                    startNext(MyMessageActivity.class);
                }
                break;
            case R.id.tv_search_container:
                startNext(SearchActivity.class);
                break;
        }
    }

    private void setUserViews() {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        // Signed out: default avatar and the count badge hidden. Signed in: the portrait URL loads
        // as a circle with the default as placeholder, and the badge is left to onUserInfoChanged.
        if (userInfo == null) {
            ivAvatar.setImageResource(R.drawable.icon_avatar_default);
            tvCount.setVisibility(View.GONE);
        } else {
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, userInfo.getUser_portrait(), ivAvatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginStateEvent event) {
        setUserViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(FlagWrapper event) {
        // The event's flag alone decides whether the badge shows.
        tvCount.setVisibility(event.getFlag() ? View.VISIBLE : View.GONE);
    }

    private void startAnim(boolean isUp) {
        // Runs only on a change of direction. The height is read before hiding, and INVISIBLE
        // keeps the bar's space, so the container slides up by exactly the bar height (a 120 px
        // bar gives translationY -120) and back to 0 on a downward scroll.
        if (mIsUp == isUp) {
            return;
        }
        mIsUp = isUp;
        int height = llSearchContainer.getHeight();
        llSearchContainer.setVisibility(isUp ? View.INVISIBLE : View.VISIBLE);
        llContainer.animate().translationY(isUp ? -height : 0).setDuration(300).start();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
