/*
 * Lists a user's collected films or comics in a three-column grid, with an edit mode for deleting
 * them. newInstance stores mid and type in the arguments, and initViews reads them back and wires
 * up paging and taps. requestData fetches page page with 20 items and unwraps the ListRoot in
 * getList. mid decides both how a row is labelled and which screen a tap opens: 1 for films, any
 * other value for comics. delete sends the selection string s and reloads from page 1 on success.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.CollectEntity;
import com.torrino.zhuanzhuan.entity.DataBean;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.fragmet.BaseEditableListFragment;

import java.util.List;

public class MovieCollectFragment extends BaseEditableListFragment<CollectEntity> {
  /**
   * 1 means films; any other value is treated as comics, both in convert and in the item click.
   */
  public int mid;
  @BindView(R.id.rv_list)
  public SwipeRecyclerView rvList;

  public static MovieCollectFragment newInstance(int mid,int type) {

    Bundle args = new Bundle();
    MovieCollectFragment fragment = new MovieCollectFragment();
    args.putInt("mid", mid);
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  public int page = 1;
  public int type;

  /**
   * mid, type and page must be set before calling; the getList override takes the rows out of the
   * ListRoot wrapper inside the response.
   */
  private void requestData(boolean isShowLoading) {

    RetrofitManager.getInstance().create(HttpService.class)
        .myCollect(mid, type,page, 20)
        .compose(new HttpTransformer<>(this))
        .subscribe(new HttpObserver<ListRoot<CollectEntity>>(isShowLoading, page, rvList, baseQuickAdapter) {

          @Override
          public List getList(Root<ListRoot<CollectEntity>> result) throws Exception {
            return result.getData().getList();
          }
        });
  }


  @Override
  public void delete(String s, Runnable runnable) {
    // An empty selection only shows a toast and sends no request.
    if (TextUtils.isEmpty(s)) {
      ToastUtils.show("请选择需要删除的影片或漫画");
      return;
    }
    RetrofitManager.getInstance().create(HttpService.class)
        .deleteCollect(s,mid,type)
        .compose(ProgressTransformer.applyProgressBar(getActivity()))
        .compose(new HttpTransformer<>(this))
        .subscribe(new HttpObserver<SimpleEntity>(this) {
          @Override
          public void onSuccess(Root<SimpleEntity> root) {
            // The caller's runnable runs after the server confirms the deletion and before the
            // list reloads.
            runnable.run();
            ToastUtils.show("删除成功");
            MovieCollectFragment.this.loadData();
          }
        });
  }

  @Override
  public BaseQuickAdapter<CollectEntity, BaseViewHolder> getBaseQuickAdapter() {
    return new BaseQuickAdapter<CollectEntity, BaseViewHolder>(R.layout.layout_schedule_item) {
      @Override
      public void convert(BaseViewHolder helper, CollectEntity item) {
        DataBean bean = item.getData();
        // Rounded cover with radius 6; the subtitle shows vod_remarks for films and the latest
        // chapter name for comics.
        GlideUtils.showImageViewToRound(MovieCollectFragment.this.getContext(), 0, bean.getPic(), (ImageView) helper.getView(R.id.iv_img), 6);
        helper.setText(R.id.tv_title, bean.getName());
        //1电影，2漫画
        if (mid == 1) {
          helper.setText(R.id.tv_second_title, bean.getVod_remarks());
        } else {
          helper.setText(R.id.tv_second_title, "更新至" + bean.getLast_chapter_name());
        }
        // The check mark follows item.isChecked() but is only visible while isEditAble is true.
        helper.getView(R.id.iv_check).setSelected(item.isChecked());
        helper.setVisible(R.id.iv_check, isEditAble);//编辑状态开启
      }
    };
  }

  @Override
  public void initViews() {
    // Runs first; this class never assigns baseQuickAdapter itself, yet uses it just below.
    super.initViews();
    mid = getArguments().getInt("mid");
    type = getArguments().getInt("type");
    rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
    baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //是否编辑状态
        if (isEditAble) {
          // In edit mode a tap flips the item's checked state, redraws that row and updates the
          // delete count, and opens nothing.
          baseQuickAdapter.getItem(position).setChecked(!baseQuickAdapter.getItem(position).isChecked());
          baseQuickAdapter.refreshNotifyItemChanged(position);
          deleteCount();
        } else {
          DataBean bean = baseQuickAdapter.getItem(position).getData();
          //1电影，2漫画
          if (mid == 1) {
            PlayActivity.start(getContext(),bean.getId());
          } else {
              ComicWatchActivity.start(getContext(),bean.getId());
          }
        }
      }
    });
    rvList.getRecyclerView().setAdapter(baseQuickAdapter);
    rvList.setOnLoadListener(new OnSimpleLoadListener() {
      @Override
      public void onLoadMore() {
        // Next page is worked out from the adapter's contents; refresh instead starts again at 1
        // without the loading indicator.
        page = HttpObserver.nextPage(baseQuickAdapter);
        requestData(false);
      }

      @Override
      public void onReRequest() {
        loadData();
      }

      @Override
      public void onRefresh() {
        page = 1;
        requestData(false);
      }
    });
  }

  @Override
  public void loadData() {
    page = 1;
    requestData(true);
  }

  @Override
  public int getResId() {
    return R.layout.fragment_base_editable;
  }
}
