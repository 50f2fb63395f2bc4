package com.torrino.zhuanzhuan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;

import app.avatar.Callback;

import java.util.List;

/**
 * Bottom sheet with a title and a single-choice list; the chosen index goes to the callback.
 */
public class CommonChooseDialog extends Dialog {
    public String title;
    public List<String> data;
    public int selectedIndex;
    public Callback<Integer> callback;

    public CommonChooseDialog(@NonNull Context context, String title, List<String> data, int selectedIndex) {
        super(context, R.style.CustomStyle);
        this.title = title;
        this.data = data;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_choose);
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = DisplayUtil.getScreenWidth(getContext());
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_source_item, data) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_title, item);
                helper.getView(R.id.tv_title).setSelected(helper.getLayoutPosition() == selectedIndex);
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (callback != null) {
                    callback.onCallBack(position);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }
}
