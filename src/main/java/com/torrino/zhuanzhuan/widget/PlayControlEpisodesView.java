/*
 * Shows the episode list of the current title in a three-column grid, marks the playing episode,
 * and lets the user play another episode or flip the order. initViews binds the views, builds the
 * adapter in setEpisodesList, and creates a player listener that setPlayDelegate later registers,
 * so initViews must run first. List updates from the player are copied and reversed when the
 * reverse toggle is on; index updates take the current episode from the player's own list.
 * Episodes are matched by ju_id throughout, because the grid order can differ from the player's
 * order.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayControlEpisodesView extends BaseControlView {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_reverse)
    public TextView tvReverse;

    public BaseQuickAdapter<EpisodesEntity, BaseViewHolder> baseQuickAdapter;
    public PlayManager playDelegate;
    public NoOpPlayerListener onPlayCallBack;
    /**
     * Episode now playing, or null until the first index update; convert reads its ju_id.
     */
    public EpisodesEntity currentEpisodesEntity;

    public PlayControlEpisodesView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlEpisodesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlEpisodesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        this.playDelegate.addListener(onPlayCallBack);
    }

    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_control_mepisodes, this);
        ButterKnife.bind(this);
        setEpisodesList();
        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onEpisodeIndexChanged(int episodeIndex) {
                // episodeIndex refers to the player's unreversed list, so the entity is read from
                // that list rather than from the adapter data.
                currentEpisodesEntity = playDelegate.getEpisodesOrEmpty().get(episodeIndex);
                if (null != baseQuickAdapter) {
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> episodeList) {
                // Copies the list so that reversing it leaves the caller's list untouched.
                ArrayList<EpisodesEntity> reverseList = new ArrayList<>(episodeList);
                if (isReverse) {
                    Collections.reverse(reverseList);
                }
                if (null != baseQuickAdapter) {
                    baseQuickAdapter.setNewData(reverseList);
                }
            }
        };
    }
    /**
     * Remembers the toggle so that lists arriving later keep the order the user picked.
     */
    public boolean isReverse = false;

    @OnClick({R.id.tv_reverse})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reverse) {
            if (baseQuickAdapter != null) {
                List<EpisodesEntity> data = baseQuickAdapter.getData();
                // Reverses the adapter's list in place; the label then reads "正序" while reversed
                // and "倒序" otherwise.
                Collections.reverse(data);
                tvReverse.setSelected(!tvReverse.isSelected());
                tvReverse.setText(tvReverse.isSelected() ? "正序" : "倒序");
                isReverse = tvReverse.isSelected();
                baseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setEpisodesList() {
        // Called from initViews after binding, since it needs rvList.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        baseQuickAdapter = new BaseQuickAdapter<EpisodesEntity, BaseViewHolder>(R.layout.layout_episode_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, EpisodesEntity item) {
                helper.setText(R.id.tv_count, String.valueOf(item.getJuName()));
                // Stays -1 while no episode is current: reading ju_id from a null
                // currentEpisodesEntity throws, and the exception is caught here.
                int currentPosition = -1;
                try {
                    currentPosition = currentEpisodesEntity.getJu_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setTextColor(R.id.tv_count, Color.parseColor(currentPosition == item.getJu_id() ? "#FF7AAC" : "#FFFFFF"));
                // For the matching episode the number is hidden and the playing icon below is
                // shown instead; every other cell shows its number.
                helper.setGone(R.id.tv_count, currentPosition != item.getJu_id());
                ImageView iv_playing = helper.getView(R.id.iv_playing);
                GlideUtils.showImageView(iv_playing.getContext(), 0, R.drawable.icon_playing, iv_playing);
                iv_playing.setVisibility(currentPosition != item.getJu_id() ? View.GONE : View.VISIBLE);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // position indexes the displayed, possibly reversed list, so the tapped item is
                // looked up by ju_id in the player's list. For example, with 10 episodes reversed,
                // tapping the first cell finds the last one and plays index 9. If no ju_id
                // matches, nothing plays.
                final EpisodesEntity item1 = (EpisodesEntity) adapter1.getItem(position);
                List<EpisodesEntity> list = playDelegate.getEpisodesOrEmpty();
                for (int i = 0; i < list.size(); i++) {
                    EpisodesEntity episode = list.get(i);
                    if (episode.getJu_id() == item1.getJu_id()) {
                        playDelegate.playEpisode(i);
                        break;
                    }
                }
            }
        });
        rvList.setAdapter(baseQuickAdapter);
    }
}
