/*
 * Shows a bottom sheet listing player sources from the shared play manager, and switches the
 * active source when an entry is tapped. onCreate builds an empty adapter and registers listener
 * with PlayManagerProvider. The list is filled only when onPlayersLoaded fires, which stores the
 * selected index and then replaces the adapter data. dismiss unregisters the listener, and both
 * cancel and an item tap go through it.
 */
package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;

import java.util.List;

public class ChooseSourceDialog extends Dialog {
    public ChooseSourceDialog(@NonNull Context context) {
        super(context, R.style.CustomStyle);
    }
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    public BaseQuickAdapter<PlayerBean, BaseViewHolder> adapter;
    /**
     * Row position to highlight. It stays 0 until the listener reports a selection.
     */
    public int selectedIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_source);
        ButterKnife.bind(this);
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = DisplayUtil.getScreenWidth(getContext());
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
        setCanceledOnTouchOutside(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created with no items; rows appear only when the listener passes in
        // sources.
        adapter = new BaseQuickAdapter<PlayerBean, BaseViewHolder>(R.layout.layout_source_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, PlayerBean item) {
                helper.setText(R.id.tv_title, item.getName());
                // Only the row whose position equals selectedIndex is marked selected. For
                // example, with selectedIndex 2 the third row is selected, and an index outside
                // the list selects none.
                helper.getView(R.id.tv_title).setSelected(helper.getLayoutPosition()==selectedIndex);
            }
        };

        rvList.setAdapter(adapter);
        // dismiss runs first so the listener is removed before selectPlayerAt, and a reload it
        // triggers does not refresh this closing dialog.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // position is the tapped row's index, in the order of the sources last passed to
                // setNewData.
                PlayManagerProvider.getInstance().selectPlayerAt(position);
            }
        });
        // Registered after adapter is assigned, because the listener calls adapter.setNewData.
        PlayManagerProvider.getInstance().addListener(listener);
    }

    // Keeps the source list and the highlighted entry in step with the player
    public NoOpPlayerListener listener = new NoOpPlayerListener() {
        @Override
        public void onPlayersLoaded(List<PlayerBean> sources, int selectedIndex) {
            // Stored before the data swap, so the rebind that follows highlights the new
            // selection.
            ChooseSourceDialog.this.selectedIndex = selectedIndex;
            adapter.setNewData(sources);
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here covers every close path that goes through dismiss, including cancel
        // and an item tap.
        PlayManagerProvider.getInstance().removeListener(listener);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        dismiss();
    }
}
