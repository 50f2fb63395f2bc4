/*
 * Lists watch history from HistoryManager in an editable list, with the kind of history chosen by
 * the type argument. Type 0 reads getHistoryOfTypeZero and opens rows in the player; any other
 * type reads getHistoryList, and only type 1 opens rows in the comic reader. onResume reloads and
 * rewraps the stored entries every time the fragment returns. In edit mode a tap toggles a row's
 * check mark instead of opening it, and delete removes the checked rows from storage and from the
 * list.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.DateUtil;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EditableHistoryEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

import app.avatar.HistoryManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseEditableListFragment<EditableHistoryEntity> {
  @Override
  public int getResId() {
    return R.layout.activity_history;
  }

  @Override
  public void loadData() {

  }

  @BindView(R.id.rv_list)
  public SwipeRecyclerView rvList;


  /**
   * Kind of history shown, read from the "type" argument; it picks the data source, the row
   * details and where a tap leads.
   */
  public int type;

  public static HistoryFragment newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    HistoryFragment fragment = new HistoryFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void delete(String s, Runnable callback) {
    if (TextUtils.isEmpty(s)) {
      ToastUtils.show("请选择需要删除的影片");
      return;
    }
    List<EditableHistoryEntity> data = baseQuickAdapter.getData();
    List<HistoryEntity> historyEntities = new ArrayList<>();
    for (EditableHistoryEntity datum : data) {
      if (datum.isChecked()) {
        historyEntities.add(datum.getHistoryEntity());
      }
    }
    HistoryManager.deleteHistories(historyEntities);
    ToastUtils.show("删除成功");
    // The deleted rows leave the list at once.
    data.removeIf(EditableHistoryEntity::isChecked);
    baseQuickAdapter.notifyDataSetChanged();
    // With nothing left, the list switches to its empty state.
    if (data.isEmpty()) {
      rvList.showEmpty();
    }
    loadData();
    callback.run();
  }

  @Override
  public BaseQuickAdapter getBaseQuickAdapter() {
    return new BaseQuickAdapter<EditableHistoryEntity, BaseViewHolder>(R.layout.layout_history_item_1) {

      @Override
      public void convert(BaseViewHolder baseViewHolder, EditableHistoryEntity editableHistoryEntity) {
        HistoryEntity historyEntity = editableHistoryEntity.getHistoryEntity();
        GlideUtils.showImageViewToRound(getContext(), 0, historyEntity.getPic(), (ImageView) baseViewHolder.getView(R.id.iv_img), 4);
        baseViewHolder.setText(R.id.tv_name, historyEntity.getName());
        if (type == 0) {
          baseViewHolder.setImageResource(R.id.iv_tag, R.drawable.icon_donghua);
          baseViewHolder.setText(R.id.tv_remark, historyEntity.getDrama());
          // Times are stored in milliseconds and divided by 1000 before formatting, so 90000
          // becomes 90 seconds.
          baseViewHolder.setText(R.id.tv_history, ("剩余" + DateUtil.secondToTime((historyEntity.getRelease_time()) / 1000L)));
          baseViewHolder.setText(R.id.tv_duration, DateUtil.secondToTime(historyEntity.getEnd_time() / 1000L));
        } else {
          baseViewHolder.setImageResource(R.id.iv_tag, R.drawable.icon_manhua);
          baseViewHolder.setText(R.id.tv_remark, "看至" + historyEntity.getDrama());
          baseViewHolder.setText(R.id.tv_history, historyEntity.getVod_remarks());
          baseViewHolder.setText(R.id.tv_duration, "");
        }
        // The check icon mirrors the row's checked flag, and its visibility follows isEditAble.
        baseViewHolder.getView(R.id.iv_check).setSelected(editableHistoryEntity.isChecked());
        baseViewHolder.setGone(R.id.iv_check, isEditAble);
      }
    };
  }

  @Override
  public void initViews() {
    // super.initViews runs first, and baseQuickAdapter is used right after it.
    super.initViews();
    type = getArguments().getInt("type");
    rvList.setEmptyImgRes(R.drawable.img_history_empty);
    rvList.setEmptyText("");
    // The empty state is shown up front; onResume replaces it once the stored history is loaded.
    rvList.showEmpty();
    rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
    baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EditableHistoryEntity datum = baseQuickAdapter.getItem(position);
        HistoryEntity historyEntity = datum.getHistoryEntity();
        // In edit mode a tap only toggles the check, redraws that row and updates the count
        // through deleteCount, then returns without opening anything.
        if (isEditAble) {
          datum.setChecked(!datum.isChecked());
          baseQuickAdapter.refreshNotifyItemChanged(position);
          deleteCount();
          return;
        }
        if (type == 0) {
          // Type 0 resumes playback with the stored player, video id, episode and end_time.
          PlayActivity.start(getContext(), historyEntity.getPlayer(), historyEntity.getVod_id(), historyEntity.getDrama(), historyEntity.getEnd_time());
        } else if (type == 1) {
          ComicWatchActivity.start(getContext(), historyEntity.getVod_id());
        }
      }
    });
    // Pull refresh and load more are turned off because onResume fills the whole list from
    // HistoryManager.
    rvList.setDisableRefresh();
    rvList.setDisableLoadMore();
    rvList.getRecyclerView().setAdapter(baseQuickAdapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from the player or reader shows the updated history;
    // each entry is wrapped anew in an EditableHistoryEntity.
    List<HistoryEntity> historyOfTypeZero;
    if (type == 0) {
      historyOfTypeZero = HistoryManager.getHistoryOfTypeZero();
    } else {
      historyOfTypeZero = HistoryManager.getHistoryList();
    }
    List<EditableHistoryEntity> temp = new ArrayList<>();
    for (int i = 0; i < historyOfTypeZero.size(); i++) {
      temp.add(new EditableHistoryEntity(historyOfTypeZero.get(i)));
    }
    baseQuickAdapter.setNewData(temp);
    if (historyOfTypeZero.isEmpty()) {
      rvList.showEmpty();
    } else {
      rvList.showContent();
    }
  }
}
