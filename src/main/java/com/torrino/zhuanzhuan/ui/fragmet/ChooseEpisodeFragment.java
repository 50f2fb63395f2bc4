/*
 * Lets the user pick an episode to play from the player's list, shown in a two-column grid that is
 * split into tabs of 50 entries once the list passes 50. A PlayerListener added in initViews and
 * removed in onDestroy rebuilds the tabs on a new list, highlights the playing entry and writes
 * each new URL into tvCount. Tapping an entry finds its index in the player's full list and starts
 * playback there. A reverse toggle flips the shown page in place and records the order in
 * isReverse, so later page switches keep it.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.adapter.MovieCountAdapter;

import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;
import app.player.PlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseEpisodeFragment extends BaseFragment {
    @BindView(R.id.ll_count)
    public LinearLayoutCompat llCount;

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.tv_count)
    public TextView tvCount;

    @BindView(R.id.tv_reverse)
    public TextView tvReverse;

    public MovieCountAdapter movieCountAdapter;
    public PlayerListener onPlayCallBack;
    /**
     * Shared order flag: onClick sets it, and both tab clicks and rebuilds reverse the page copy
     * when it is true.
     */
    public boolean isReverse = false;

    public static ChooseEpisodeFragment newInstance() {
        return new ChooseEpisodeFragment();
    }

    @Override
    public void initViews() {
        // 选择列表
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        movieCountAdapter = new MovieCountAdapter(false);
        rvList.setAdapter(movieCountAdapter);

        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onEpisodeIndexChanged(int Index) {
                // Index is a position in the player's full list, so the entity is fetched from
                // there rather than from the shown page.
                movieCountAdapter.setCurrentItem(PlayManagerProvider.getInstance().getEpisodesOrEmpty().get(Index));
            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> episodes) {
                setEpisodesList(episodes);
            }

            @Override
            public void onUrlChanged(String url) {
                tvCount.setText(url);
            }
        };

        movieCountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EpisodesEntity item = (EpisodesEntity) adapter.getItem(position);
                List<EpisodesEntity> episodes = PlayManagerProvider.getInstance().getEpisodesOrEmpty();
                for (int j = 0; j < episodes.size(); j++) {
                    // ju ids are compared with ==; the matching index in the player's full list is
                    // what playEpisode receives, because the grid may hold only one page or be
                    // reversed.
                    if (episodes.get(j).getJu_id() == item.getJu_id()) {
                        PlayManagerProvider.getInstance().playEpisode(j);
                        return;
                    }
                }
            }
        });
        // Registered last, once the adapter that the callbacks use exists; onDestroy removes this
        // same instance.
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_choose_episode;
    }

    @OnClick({R.id.tv_reverse, R.id.iv_introduce_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reverse:
                // Reverses the adapter's backing list in place, and the notify below redraws it;
                // the button's selected state is the source of isReverse.
                Collections.reverse(movieCountAdapter.getData());
                tvReverse.setSelected(!tvReverse.isSelected());
                tvReverse.setText(tvReverse.isSelected() ? "正序" : "倒序");
                isReverse = tvReverse.isSelected();
                movieCountAdapter.notifyDataSetChanged();
                break;
            // The host must be PlayActivity for this cast; index 0 returns to its first fragment.
            case R.id.iv_introduce_close:
                ((PlayActivity) getActivity()).showFragmentByIndex(0);
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
    }

    public void setEpisodesList(List<EpisodesEntity> episodesList) {
        // Up to 50 entries fit in one grid, so the tab strip is hidden and a copy of the list is
        // shown.
        if (episodesList.size() <= 50) {

            llCount.setVisibility(View.GONE);
            List<EpisodesEntity> data = new ArrayList<>(episodesList);
            movieCountAdapter.setNewData(data);

        } else {
            // 如果选集数超过50，每50个一分组
            llCount.setVisibility(View.VISIBLE);
            llCount.removeAllViews();

            int count = 0;
            int pageSize = 50;
            // Pages are rounded up: for 120 entries, 120/50 = 2, and the remainder 20 adds a third
            // page.
            count = episodesList.size() / pageSize;
            if (episodesList.size() % pageSize > 0) {
                count++;
            }

            // 将数据分割，每50个加入list
            List<List<EpisodesEntity>> data = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                List<EpisodesEntity> temp = new ArrayList<>();
                // end is clamped to the list size, which gives ranges [0,50), [50,100) and
                // [100,120) in that example; each subList is copied so the pages do not view the
                // source list.
                int end = (i + 1) * pageSize > episodesList.size() ? episodesList.size() : (i + 1) * pageSize;
                temp.addAll(episodesList.subList(i * pageSize, end));
                data.add(temp);
            }

            int current = 0;
            for (int i = 0; i < data.size(); i++) {
                List<EpisodesEntity> item = data.get(i);
                TextView textView = (TextView) View.inflate(getContext(), R.layout.layout_episode_item, null);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getContext(), 50));
                textView.setLayoutParams(layoutParams);
                int minIndex = i * pageSize;
                int maxIndex = i * pageSize + item.size();
                // Tab labels are one-based and inclusive, for example "101-120" for the third
                // page.
                textView.setText((minIndex + 1) + "-" + (maxIndex));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < llCount.getChildCount(); j++) {
                            llCount.getChildAt(j).setSelected(false);
                        }
                        v.setSelected(true);
                        // The stored page is copied before any reversal, so the tag list keeps its
                        // forward order.
                        List<EpisodesEntity> selectList = new ArrayList<>((List<EpisodesEntity>) v.getTag());
                        if (isReverse) {
                            Collections.reverse(selectList);
                        }
                        movieCountAdapter.setNewData(selectList);
                    }
                });

                // The zero-based player index becomes one-based to compare with the labels: index
                // 74 gives 75, which falls in 51-100, so page 1 is chosen.
                int currentIndex = PlayManagerProvider.getInstance().getEpisodeIndex() + 1;
                if (currentIndex >= minIndex + 1 && currentIndex <= maxIndex) {
                    current = i;
                }

                textView.setTag(item);
                llCount.addView(textView);
            }

            // If no page contains the playing episode, current stays 0 and the first tab is
            // selected.
            llCount.getChildAt(current).setSelected(true);

            // 当切换时显示当前位置的选集列表
            List<EpisodesEntity> selectList = new ArrayList<>((List<EpisodesEntity>) llCount.getChildAt(current).getTag());
            if (isReverse) {
                Collections.reverse(selectList);
            }
            movieCountAdapter.setNewData(selectList);
        }
    }
}
