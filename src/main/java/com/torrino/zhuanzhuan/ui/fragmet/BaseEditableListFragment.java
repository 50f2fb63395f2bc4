/*
 * Base for list screens whose rows can be checked and deleted in bulk. Subclasses supply the
 * adapter, which initViews caches, and carry out the removal in delete(ids, runnable). setEditAble
 * shows the card holding the select-all and delete buttons and refreshes the rows. Select-all
 * toggles every row's checked flag, and the delete label tracks the checked count. Items must be
 * EditableEntity instances, since every loop casts the adapter data to that type.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.fragment.BaseFragment;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EditableEntity;

import java.util.List;

public abstract class BaseEditableListFragment<T> extends BaseFragment {
    @BindView(R.id.tv_all)
    public TextView tvAll;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.cardview)
    public CardView cardview;
    public boolean isCheckALL;// 是否全选
    public boolean isEditAble = false;// 是否可编辑
    /**
     * Set in initViews, so setEditAble and the click handlers need initViews to have run first.
     */
    public BaseQuickAdapter<T, BaseViewHolder> baseQuickAdapter;

    @Override
    public int getResId() {
        return R.layout.fragment_base_editable;
    }

    @Override
    public void initViews() {
        baseQuickAdapter = getBaseQuickAdapter();
    }

    /**
     * Receives the checked ids joined by commas, plus a callback that resets the delete label to
     * its plain text. When to run the callback is up to the subclass.
     */
    public abstract void delete(String ids, Runnable runnable);

    public abstract BaseQuickAdapter<T, BaseViewHolder> getBaseQuickAdapter();

    /**
     * 全选与删除按钮点击
     */
    @OnClick({R.id.tv_all, R.id.tv_delete})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                checkAll();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * 设置可编辑
     */
    public void setEditAble(boolean editAble) {
        isEditAble = editAble;
        cardview.setVisibility(isEditAble ? View.VISIBLE : View.GONE);
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    private void checkAll() {
        // Toggles from the last select-all state, not from the rows' current checks. After rows
        // are unchecked by hand, one tap can therefore check every row again.
        isCheckALL = !isCheckALL;
        for (EditableEntity dataBean : (List<EditableEntity>) (List) baseQuickAdapter.getData()) {
            dataBean.setChecked(isCheckALL);
        }
        baseQuickAdapter.notifyDataSetChanged();
        tvAll.setText(isCheckALL ? "取消全选" : "全选");
        tvAll.setSelected(isCheckALL);
        deleteCount();
    }

    /**
     * 删除功能
     */
    private void delete() {
        List<T> dataBeanList = baseQuickAdapter.getData();
        StringBuilder delCollectIds = new StringBuilder();
        for (EditableEntity dataBean : (List<EditableEntity>) (List) dataBeanList) {
            if (dataBean.isChecked()) {
                // A comma goes before every id except the first, so checked ids 3 and 7 give
                // "3,7".
                if (delCollectIds.toString().length() != 0) {
                    delCollectIds.append(",");
                }
                delCollectIds.append(dataBean.getId());
            }
        }
        delete(delCollectIds.toString(), new Runnable() {
            @Override
            public void run() {
                tvDelete.setText("删除");
            }
        });
    }

    /**
     * Counts the checked rows and labels the delete button with the count, so two checked rows
     * give "删除(2)". With zero checked it shows the plain "删除".
     */
    public void deleteCount() {
        int nums = 0;
        for (EditableEntity dataBean : (List<EditableEntity>) (List) baseQuickAdapter.getData()) {
            nums += dataBean.isChecked() ? 1 : 0;
        }
        tvDelete.setText(nums == 0 ? "删除" : "删除(" + nums + ")");
    }
}
