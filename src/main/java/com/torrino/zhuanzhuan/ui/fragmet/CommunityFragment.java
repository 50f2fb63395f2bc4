/*
 * Hosts the community section: a header with the user's avatar and a badge view, plus a tab strip
 * driven by a ViewPager of CommunityItemFragment pages. loadData fetches a channel list, and
 * initTabs builds two fixed leading tabs followed by one tab per channel. Login changes and badge
 * flags arrive over EventBus on the main thread and update the header. The search, submit and
 * message views open activities, the latter two only after a login check.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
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
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.MyMessageActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;
import com.torrino.zhuanzhuan.ui.activity.SubmitDiscussActivity;
import com.torrino.zhuanzhuan.utils.TabUtils;

import app.event.LoginStateEvent;
import app.event.FlagWrapper;
import app.norlalio.adapter.TabFragmentAdapter;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunityFragment extends BaseFragment {
    public static final String TAG = "CommunityFragment";

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_count)
    public View tvCount;
    @BindView(R.id.tab_rank)
    public ScrollIndicatorView tabRank;
    @BindView(R.id.vp_rank)
    public ViewPager vpRank;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;

    /**
     * Child pages handed to the tab adapter. initTabs clears and rebuilds the list in the same
     * order as titles.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    /**
     * Titles and fragments are filled in lockstep, so titles[i] always labels fragments.get(i).
     * With three channels, titles has 5 slots: the two fixed tabs at 0 and 1 and the channels at 2
     * to 4.
     */
    private void initTabs(List<ChannelEntity> data) {
        // A response without a list leaves any existing tabs as they are.
        if (data == null) {
            return;
        }
        fragments.clear();
        TabUtils.setUpColorBar(getContext(), tabRank, getResources().getColor(R.color.main_color), Color.parseColor("#ADADAD"));
        String[] titles = new String[data.size() + 2];
        titles[0] = "精选";
        titles[1] = "热门";
        // Type ids 0 and -1 mark the two fixed tabs; CommunityItemFragment.requestData turns them
        // into the default and hot requests.
        CommunityItemFragment video = CommunityItemFragment.newInstance(0);
        fragments.add(video);
        video = CommunityItemFragment.newInstance(-1);
        fragments.add(video);
        for (int i = 0; i < data.size(); i++) {
            titles[i + 2] = data.get(i).getType_name();
            video = CommunityItemFragment.newInstance(data.get(i).getType_id());
            fragments.add(video);
        }
        // The limit is the channel count, not the tab count. Three channels across 5 tabs keep 3
        // pages alive on each side; zero channels gives 0, which ViewPager raises to 1.
        vpRank.setOffscreenPageLimit(data.size());
        IndicatorViewPager indicatorViewPager
                = new IndicatorViewPager(tabRank, vpRank);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments, titles);
        indicatorViewPager.setAdapter(adapter);
    }

    public static CommunityFragment newInstance() {
        Bundle args = new Bundle();

        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_community;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void setUpViews() {
        // Cast to this app's user entity; null means no user is signed in.
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        if (userInfo == null) {
            ivAvatar.setImageResource(R.drawable.icon_avatar_default);
            // Signing out hides the badge, but signing in does not show it; only onUserInfoChanged
            // can make it visible.
            tvCount.setVisibility(View.GONE);
        } else {
            // The default avatar is also the placeholder while the portrait loads, and the
            // portrait is cropped to a circle.
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, userInfo.getUser_portrait(), ivAvatar);
        }
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置顶部状态栏占位的高度
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            // Releases before KitKat get no placeholder space, because the view is hidden instead
            // of resized.
            statusChildBar.setVisibility(View.GONE);
        }
        // Sets up the header from the current login state once, before any login event arrives.
        setUpViews();
        setStatusBarDarkMode();
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance().create(HttpService.class)
                .getCategoryList(3)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> lastRoot) {
                        initTabs(lastRoot.getData().getList());
                    }
                });
    }

    @OnClick({R.id.ll_search_container, R.id.iv_submit, R.id.icon_message})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_container:
                startNext(SearchActivity.class);
                break;

            case R.id.iv_submit:
                // Submitting and messages need a signed-in user; when the check fails, this method
                // starts neither activity.
                if (UserManager.get().isLoginIfNotToLoginActivity())
                    startNext(SubmitDiscussActivity.class);
                break;
            case R.id.icon_message:
                if (UserManager.get().isLoginIfNotToLoginActivity())
                    startNext(MyMessageActivity.class);
                break;
        }
    }

    /**
     * Rebuilds the header whenever the login state changes. Delivery on the main thread matters
     * because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(LoginStateEvent event) {
        setUpViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(FlagWrapper flagWrapper) {
        // The event's flag alone decides the badge: true shows it and false hides it.
        tvCount.setVisibility(flagWrapper.getFlag() ? View.VISIBLE : View.GONE);
    }
}
