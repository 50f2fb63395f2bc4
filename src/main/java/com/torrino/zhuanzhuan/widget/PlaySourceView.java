/*
 * Shows a list of player sources in a RecyclerView and forwards the user's pick to the
 * PlayManager. initViews inflates the layout, binds rvList, builds the adapter and creates
 * onPlayCallBack. setPlayDelegate then registers that callback, so it must come after initViews.
 * When the manager reports loaded players, the callback stores the default index and replaces the
 * adapter data, and each row is drawn selected when its position equals that index. destroy
 * unregisters the callback from the same manager.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;

import java.util.List;

public class PlaySourceView extends BaseControlView {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    public PlayManager playDelegate;

    public PlaySourceView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Position of the highlighted row; it changes only when onPlayersLoaded reports a new default
     * index, not when a row is clicked.
     */
    public int movieSourcePos;
    public BaseQuickAdapter<PlayerBean, BaseViewHolder> baseQuickAdapter;

    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    public NoOpPlayerListener onPlayCallBack;

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.layout_play_source, this);
        ButterKnife.bind(this);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<PlayerBean, BaseViewHolder>(R.layout.layout_source_item_2) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, PlayerBean item) {
                helper.setText(R.id.tv_text, item.getName());
                // With movieSourcePos 2, only the third row's text is drawn selected.
                helper.getView(R.id.tv_text).setSelected(helper.getLayoutPosition() == movieSourcePos);
            }
        };
        rvList.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is only forwarded to the manager; the highlighted row stays where it
                // is until onPlayersLoaded arrives.
                playDelegate.selectPlayerAt(position);
            }
        });

        onPlayCallBack = new NoOpPlayerListener() {

            @Override
            public void onPlayersLoaded(List<PlayerBean> playSources, int defaultIndex) {
                movieSourcePos = defaultIndex;
                // setNewData replaces the whole list and redraws every row, so the new
                // movieSourcePos is applied in the same pass.
                baseQuickAdapter.setNewData(playSources);
            }
        };

    }

    public PlaySourceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaySourceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Registers whatever onPlayCallBack holds at call time, which is why initViews must already
     * have run.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        this.playDelegate.addListener(onPlayCallBack);
    }
}
