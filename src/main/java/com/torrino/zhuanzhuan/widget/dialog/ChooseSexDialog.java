/*
 * Shows a bottom-anchored sheet as wide as the screen, listing two fixed choices, and reports the
 * tapped one through callback. onCreate sets the layout, binds rvList, sizes the window, then
 * builds an adapter over the two labels and attaches an item click handler. Tapping an item or
 * cancel dismisses the dialog.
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

import app.avatar.Callback;

import java.util.Arrays;

public class ChooseSexDialog extends Dialog {
    /**
     * Receives the chosen label. If it is null, a tap only closes the dialog.
     */
    public Callback<String> callback;

    public ChooseSexDialog(@NonNull Context context) {
        super(context, R.style.CustomStyle);
    }
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    public BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        ButterKnife.bind(this);
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = DisplayUtil.getScreenWidth(getContext());
        // Bottom gravity together with the full screen width pins the sheet to the bottom edge.
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
        setCanceledOnTouchOutside(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arrays.asList returns a fixed-size list, so the adapter always shows exactly these two
        // rows.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_source_item, Arrays.asList("男","女")) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                // Each row's title is the label itself.
                helper.setText(R.id.tv_title, item);
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (callback!=null){
                    // The raw adapter type returns Object, which is why the cast is needed. For
                    // example, position 1 yields the second label.
                    callback.onCallBack((String) adapter.getItem(position));
                }
                // The dialog is dismissed after the callback, so the callback runs while the
                // dialog is still showing.
                dismiss();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        dismiss();
    }
}
