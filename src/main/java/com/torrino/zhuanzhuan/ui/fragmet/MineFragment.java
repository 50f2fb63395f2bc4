/*
 * Drives the profile screen: a horizontal strip of watch history, the user and VIP details, and
 * menu entries that open other screens. initViews sets up the status bar spacer and the history
 * adapter. loadData fills the strip from locally stored history and refreshes the user area, and
 * onResume repeats that load on each return after the first. setUpViews chooses between a
 * signed-out prompt and the signed-in profile using UserManager, and also reruns on login state
 * events; a separate event toggles the unread dot on the messages entry.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.DialogUtils;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.ui.activity.CollectActivity;
import com.torrino.zhuanzhuan.ui.activity.DownloadActivity;
import com.torrino.zhuanzhuan.ui.activity.EditInfoActivity;
import com.torrino.zhuanzhuan.ui.activity.FeedBackActivity;
import com.torrino.zhuanzhuan.ui.activity.HistoryActivity;
import com.torrino.zhuanzhuan.ui.activity.MyMessageActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.activity.SettingActivity;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.ShareUtils;
import com.torrino.zhuanzhuan.widget.MineTabItemView;

import app.avatar.HistoryManager;
import app.event.FlagWrapper;
import app.event.LoginStateEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_history)
    public LinearLayoutCompat ll_history;
    @BindView(R.id.rv_history)
    public RecyclerView rvHistory;
    public BaseQuickAdapter<HistoryEntity, BaseViewHolder> baseQuickAdapter;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_vip_text)
    public TextView tvVipText;
    @BindView(R.id.tv_vip_time)
    public TextView tvVipTime;
    @BindView(R.id.tv_vip_button)
    public TextView tvVipButton;
    @BindView(R.id.cl_vip_container)
    public ConstraintLayout clVipContainer;
    @BindView(R.id.item_private)
    public MineTabItemView itemPrivate;
    /**
     * True until the first onResume, which skips the reload; later resumes reload.
     */
    public boolean isFirst = true;
    /**
     * Created in initViews and passed to the reward ad call behind the VIP button.
     */
    public DialogUtils dialogUtils;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        setStatusBarDarkMode();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(getContext());
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
        dialogUtils = new DialogUtils();

        // Horizontal and not reversed, so history items run left to right.
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        baseQuickAdapter = new BaseQuickAdapter<HistoryEntity, BaseViewHolder>(R.layout.layout_history_item) {
            // Each row gets a 10 dp left margin when first and 5 dp otherwise, a rounded image
            // with radius 4, the title, and the saved end position shown as minutes and seconds.
            @Override
            public void convert(@NonNull BaseViewHolder helper, HistoryEntity item) {
                ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).leftMargin =
                        DisplayUtil.dip2px(MineFragment.this.getContext(), helper.getAdapterPosition() == 0 ? 10 : 5);
                GlideUtils.showImageViewToRound(MineFragment.this.getContext(), 0, item.getPic(), (ImageView) helper.getView(R.id.iv_img), 4);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_duration, DateUtil.longTostring(item.getEnd_time(), DateUtil.DatePattern.ONLY_MINUTE_SECOND));
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryEntity item = baseQuickAdapter.getItem(position);
                // Playback starts from the saved end_time, so the item resumes where viewing
                // stopped.
                PlayActivity.start(getContext(), item.getPlayer(), item.getVod_id(), item.getDrama(), item.getEnd_time());
            }
        });
        rvHistory.setAdapter(baseQuickAdapter);
        setUpViews();
    }

    @Override
    public void loadData() {
        // Only history entries of type zero are shown; setNewData replaces the whole list.
        List<HistoryEntity> list = HistoryManager.getHistoryOfTypeZero();
        baseQuickAdapter.setNewData(list);
        // Also refreshes the user area, so changes made on other screens show up on return.
        setUpViews();
    }

    @Override
    @OnClick({R.id.item_zhuigeng, R.id.item_collected, R.id.item_history, R.id.item_private, R.id.item_share,
            R.id.item_cache, R.id.item_feed_back, R.id.iv_settings, R.id.tv_history_more, R.id.iv_avatar,
            R.id.tv_vip_button, R.id.tv_name, R.id.tv_phone})
    public void onClick(View view) {
        // Share and the history-more link work without login; every other id must pass the login
        // check first, and nothing else runs if it fails.
        if (view.getId() == R.id.item_share) {
            ShareUtils.share(getContext());
            return;
        } else if (view.getId() == R.id.tv_history_more) {
            startNext(HistoryActivity.class);
            return;
        } else if (!UserManager.get().isLoginIfNotToLoginActivity()) {
            return;
        }

        // tv_name and tv_phone have no case, so for a signed-in user their click does nothing past
        // the check.
        switch (view.getId()) {
            case R.id.item_zhuigeng:
                // Both entries open the same activity and differ only in the argument 1 or 2.
                CollectActivity.start(getContext(), 1);
                break;
            case R.id.item_collected:
                CollectActivity.start(getContext(), 2);
                break;
            case R.id.item_history:
                startNext(HistoryActivity.class);
                break;
            case R.id.item_cache:
                startNext(DownloadActivity.class);
                break;
            case R.id.iv_avatar:
                startNext(EditInfoActivity.class);
                break;
            case R.id.item_feed_back:
                startNext(FeedBackActivity.class);
                break;
            case R.id.iv_settings:
                startNext(SettingActivity.class);
                break;
            case R.id.item_private:
                startNext(MyMessageActivity.class);
                break;
            case R.id.tv_vip_button:
                ADUtils.showJiliAd(getActivity(), dialogUtils);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; every later resume reloads history and the user views.
        if (!isFirst) {
            loadData();
        }
        isFirst = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(LoginStateEvent event) {
        setUpViews();
    }

    public void setUpViews() {
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        // The signed-out view is used when either the login flag is false or no user info exists.
        if (!UserManager.get().isLogin() || userInfo == null) {
            tvName.setText("登录/注册");
            tvPhone.setText("快来开启煲剧之旅");
            tvVipText.setText("看激励视频可领VIP会员");
            tvVipTime.setText("");
            tvVipText.setTextColor(Color.parseColor("#FFFFFF"));
            tvVipTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvVipButton.setVisibility(View.VISIBLE);
            tvVipButton.setText("立即登录");
            tvVipButton.setTextColor(Color.WHITE);
            tvVipButton.setBackgroundResource(R.drawable.shape_radius100_ff3900_ff7c56);
            ivAvatar.setImageResource(R.drawable.icon_avatar_default);
            itemPrivate.setReadPointVisible(false);
        } else {
            GlideUtils.showImageViewToCircle(getContext(), R.drawable.icon_avatar_default, userInfo.getUser_avatar(), ivAvatar);
            tvName.setText(userInfo.getUser_name());
            // Shows the phone number, or the email when the phone is null or empty.
            tvPhone.setText(TextUtils.isEmpty(userInfo.getUser_phone()) ? userInfo.getUser_email() : userInfo.getUser_phone());
            // VIP users get the expiry line and no button; other users get the button and no
            // expiry line.
            tvVipButton.setVisibility(userInfo.isVip() ? View.GONE : View.VISIBLE);
            tvVipTime.setVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
            tvVipText.setText(userInfo.isVip() ? "VIP会员" : "VIP会员");
            tvVipText.setTextColor(Color.parseColor("#E8CEAC"));
            tvVipTime.setTextColor(Color.WHITE);
            // The end time is in seconds and is multiplied by 1000L to get milliseconds, e.g.
            // 86400 becomes 86400000; the long literal makes the multiplication run in long.
            tvVipTime.setText("会员到期日\n" + DateUtil.getLongDate(userInfo.getUser_end_time() * 1000L));
            tvVipButton.setText("领取成功");
            tvVipButton.setBackgroundResource(R.drawable.shape_radius100_dfdfdf);
            tvVipButton.setTextColor(Color.parseColor("#ff616161"));
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Told apart from the login handler by its event type; the flag alone decides the unread dot
     * on the messages entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(FlagWrapper event) {
        itemPrivate.setReadPointVisible(event.getFlag());
    }
}
