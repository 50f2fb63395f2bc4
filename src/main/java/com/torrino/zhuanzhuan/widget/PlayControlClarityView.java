/*
 * Lists the playable sources of the current item in a vertical RecyclerView and highlights the one
 * in use. initViews builds the adapter and a player listener. setPlayDelegate registers that
 * listener, so it has to run after initViews, and destroy removes it again. When the player
 * reports loaded sources, the list and the highlight index are replaced; tapping a row asks the
 * player to switch to that source.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Color;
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
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;

import java.util.List;

public class PlayControlClarityView extends BaseControlView {
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    public BaseQuickAdapter<MovieSourceEntity, BaseViewHolder> adapter;
    public PlayManager playDelegate;
    public NoOpPlayerListener onPlayCallBack;
    /**
     * Adapter position of the highlighted source, taken from onSourcesLoaded; a tap does not
     * change it, so the highlight moves only when the player reports again.
     */
    public int mClarityPos;

    public PlayControlClarityView(@NonNull Context context) {
        this(context, null);
    }

    public PlayControlClarityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayControlClarityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        this.playDelegate.addListener(onPlayCallBack);
    }

    /**
     * Needs setPlayDelegate to have run first, since playDelegate is dereferenced here.
     */
    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    @Override
    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_control_clarity, this);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MovieSourceEntity, BaseViewHolder>(R.layout.layout_clarity_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, MovieSourceEntity item) {
                helper.setText(R.id.tv_title, item.getName());
                // Row colour compares layout position with mClarityPos, e.g. currentPos 1 colours
                // the second row #ff6062 and the others #EEEEEE.
                helper.setTextColor(R.id.tv_title, Color.parseColor(helper.getLayoutPosition() == mClarityPos ? "#ff6062" : "#EEEEEE"));
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the row index; it matches the index in the list from onSourcesLoaded
                // because that list is shown unchanged.
                playDelegate.selectSourceAt(position);
            }
        });
        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onSourcesLoaded(List<MovieSourceEntity> sourceEntityList, int currentPos) {
                // Set before setNewData so that the rebind caused by the new data already uses the
                // new index.
                mClarityPos = currentPos;
                adapter.setNewData(sourceEntityList);
            }
        };
    }

}
