/*
 * Shows a paged list of recommended videos for one recommendation id. start passes tj_id and a
 * title as extras, and initViews reads them and wires up the SwipeRecyclerView. Every load goes
 * through requestData, which asks for page page with 20 items and hands the response to
 * HttpObserver together with the list view and adapter. Refresh and loadData reset page to 1,
 * load-more takes the next page from HttpObserver.nextPage, and tapping a row opens PlayActivity
 * for its vod id.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.VideoItemAdapter;

public class MoreRecommendActivity extends BaseActivity {

  @BindView(R.id.rv_list)
  public SwipeRecyclerView rvList;

  public int page = 1;
  /**
   * Recommendation id from the tj_id extra; it is 0 when the extra is absent.
   */
  public int tj_id;
  public VideoItemAdapter baseQuickAdapter;

  /**
   * Reads page when called, so callers set it first; refresh and load-more pass false to skip the
   * loading indicator.
   */
  private void requestData(boolean isShowLoading) {
    RetrofitManager.getInstance().create(HttpService.class)
        .getMore(page, 20, tj_id)
        .compose(new HttpTransformer<>(this))
        .subscribe(new HttpObserver(isShowLoading, page, rvList, baseQuickAdapter));
  }

  public static void start(Context context, int tj_id, String title) {
    Intent intent = new Intent(context, MoreRecommendActivity.class);
    intent.putExtra("tj_id", tj_id);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  @Override
  public void initViews() {

    tj_id = getIntent().getIntExtra("tj_id", 0);
    setTitle(getIntent().getStringExtra("title"));
    baseQuickAdapter = new VideoItemAdapter();

    rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
    rvList.getRecyclerView().setAdapter(baseQuickAdapter);
    rvList.setOnLoadListener(new OnSimpleLoadListener() {
      @Override
      public void onLoadMore() {
        // Next page number, worked out from the adapter's current contents.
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

    baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoEntity entity = (VideoEntity) adapter.getItem(position);
        PlayActivity.start(MoreRecommendActivity.this, entity.getVod_id());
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
    return R.layout.activity_more_recommend;
  }
}
