/*
 * Shows one channel's videos as a three-column grid, with a stack of filter rows in a header above
 * it, and reloads the grid from the movie-list request whenever a filter changes. initViews reads
 * the channel passed by newInstance and sets up the grid, its paging callbacks and the
 * scroll-to-top button. It builds the filter rows last, and building those rows already fires the
 * first request. Each filter row's option list is a key in map, pointing at the SimpleEntity that
 * holds that row's chosen title; FilterTypeAdapter reads that entity to highlight the choice, and
 * a click writes into it. requestData turns the four chosen titles into query values, sending the
 * "all" entries as empty strings.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;

import app.client.module.ui.listener.CurrentFragmentListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmStoreFragment extends BaseFragment implements CurrentFragmentListener {


  @BindView(R.id.rv_list)
  public SwipeRecyclerView rvList;
  @BindView(R.id.iv_roll_back)
  public View iv_roll_back;

  //筛选器
  public RecyclerView rvFilter2;

  /**
   * Grid adapter for the video cards; it is handed to the paging observer in requestData.
   */
  public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;

  public String title;

  public SimpleEntity currentDistrictName = new SimpleEntity();//当前地区名称
  public SimpleEntity currentClassifyName = new SimpleEntity();//当前类型名称
  public SimpleEntity currentYear = new SimpleEntity();//当前年份
  public SimpleEntity sortType = new SimpleEntity();//最新更新 最多播放 最高评分
  /**
   * Adapter of the filter rows; each item is one row's option list.
   */
  public BaseQuickAdapter baseQuickAdapter1;
  public ChannelEntity channelEntity;
  /**
   * True only until the first getCurrentLists finishes, so title can choose the starting sort just
   * once.
   */
  public boolean isFirst = true;
  /**
   * Channel type id sent with every list request.
   */
  public int currentChannelId;
  /**
   * Page to request next; refresh, retry and any filter change reset it to 1.
   */
  public int page = 1;
  /**
   * Maps each filter row's option list to the entity holding that row's current choice. Lookups
   * use List equality, so a row's adapter data list finds its entry by content.
   */
  public Map<List<String>, SimpleEntity> map = new HashMap<>();

  /**
   * The channel is passed as a serializable argument under "channelEntity" and initViews reads it
   * back, so the fragment must be created this way.
   */
  public static FilmStoreFragment newInstance(ChannelEntity channelEntity) {
    FilmStoreFragment fragment = new FilmStoreFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("channelEntity", channelEntity);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getResId() {
    return R.layout.fragment_film_store;
  }

  @Override
  public void initViews() {
    // The arguments are only set by newInstance; a fragment built any other way has none here.
    channelEntity = (ChannelEntity) getArguments().getSerializable("channelEntity");
    currentChannelId = channelEntity.getType_id();
    isFirst = true;
    // The header holding the filter rows is inflated on its own and later added to the grid
    // adapter as a header view.
    View viewData = View.inflate(getContext(), R.layout.layout_film_store_header, null);
    rvFilter2 = viewData.findViewById(R.id.rv_filter2);
    rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));

    baseQuickAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item) {

      @Override
      public void convert(@NonNull BaseViewHolder baseViewHolder, VideoEntity historyEntity) {
        GlideUtils.showImageView(baseViewHolder.itemView.getContext(), R.drawable.img_placeholder_2, historyEntity.getVod_pic(), (ImageView) baseViewHolder.getView(R.id.iv_img));
        baseViewHolder.setText(R.id.tv_title, historyEntity.getVod_name());
        baseViewHolder.setText(R.id.tv_count, historyEntity.getVod_remarks());
      }
    };
    // Opens the player for the tapped video by its id.
    baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoEntity entity = (VideoEntity) adapter.getItem(position);
        PlayActivity.start(getContext(), entity.getVod_id());
      }
    });
    baseQuickAdapter.addHeaderView(viewData);
    rvList.getRecyclerView().setAdapter(baseQuickAdapter);
    // Refresh and retry both restart at page 1, while load more takes its page from
    // HttpObserver.nextPage. Every call passes ifShowLoading as false.
    rvList.setOnLoadListener(new OnSimpleLoadListener() {
      @Override
      public void onRefresh() {
        page = 1;
        requestData(false);
      }

      @Override
      public void onLoadMore() {
        page = HttpObserver.nextPage(baseQuickAdapter);
        requestData(false);
      }

      @Override
      public void onReRequest() {
        page = 1;
        requestData(false);
      }
    });
    // Shows the scroll-to-top button once the running sum of vertical scroll passes 500 pixels.
    // For example, scrolling down 300 and then 300 gives 600 and shows it; scrolling back up 200
    // gives 400 and hides it again.
    rvList.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {

      public int scrollOffset = 0;

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        scrollOffset += dy;
        boolean ifShowButton = scrollOffset > 500;
        iv_roll_back.setVisibility(ifShowButton ? View.VISIBLE : View.GONE);
      }
    });
    // Must stay last: building the filter rows calls reloadData, which needs rvList and
    // baseQuickAdapter already set up.
    initFilters();
  }

  /**
   * Rebuilds the filter rows from the channel's area, class and year strings plus a fixed sort
   * row. It resets each row's choice to its "all" entry, records each row in map and then fires a
   * page-1 request. A row is left out when its comma-separated string is empty; otherwise the
   * "all" label goes first if missing, so "A,B" becomes ["全部地区", "A", "B"] with "全部地区" chosen.
   */
  @NonNull
  private List<List<String>> getCurrentLists() {
    map.clear();
    List<List<String>> lists = new ArrayList<>();
    ArrayList<String> currentDistrict = new ArrayList<>(Arrays.asList(channelEntity.getType_extend().getArea().split(",")));
    filterList(currentDistrict);
    // The title is cleared first, so an omitted row keeps an empty choice, which requestData sends
    // as an empty string.
    currentDistrictName.setTitle("");
    if (!currentDistrict.isEmpty()) {
      currentDistrictName.setTitle("全部地区");
      if (!currentDistrict.contains(currentDistrictName.getTitle())) {
        currentDistrict.add(0, currentDistrictName.getTitle());
      }
      lists.add(currentDistrict);
      map.put(currentDistrict, currentDistrictName);
    }

    ArrayList<String> currentClassifyName = new ArrayList<>(Arrays.asList(channelEntity.getType_extend().getClassX().split(",")));
    filterList(currentClassifyName);
    this.currentClassifyName.setTitle("");
    if (!currentClassifyName.isEmpty()) {
      this.currentClassifyName.setTitle("全部类型");
      if (!currentClassifyName.contains(this.currentClassifyName.getTitle())) {
        currentClassifyName.add(0, "全部类型");
      }
      lists.add(currentClassifyName);
      map.put(currentClassifyName, this.currentClassifyName);
    }
    ArrayList<String> currentDistrict2 = new ArrayList<>(Arrays.asList(channelEntity.getType_extend().getYear().split(",")));
    filterList(currentDistrict2);
    currentYear.setTitle("");
    if (!currentDistrict2.isEmpty()) {
      currentYear.setTitle("全部年代");
      if (!currentDistrict2.contains(currentYear.getTitle())) {
        currentDistrict2.add(0, "全部年代");
      }
      lists.add(currentDistrict2);
      map.put(currentDistrict2, currentYear);

    }


    // Sort defaults to newest. On the first build only, a title of "精选热播" starts it on most
    // played, and "最近更新" keeps newest.
    sortType.setTitle("最新更新");
    if (isFirst && !TextUtils.isEmpty(title)) {
      if (TextUtils.equals(title, "最近更新")) {
        sortType.setTitle("最新更新");
      } else if (TextUtils.equals(title, "精选热播")) {
        sortType.setTitle("最多播放");
      }
    }
    map.put(currentDistrict2, currentYear);
    // The sort row is always added and is always the last row; requestData maps its labels to
    // query values.
    List<String> typeList = Arrays.asList("最新更新", "最多播放", "最高评分");
    map.put(typeList, sortType);
    lists.add(typeList);
    // Fires the first page request with the choices just reset.
    reloadData();
    isFirst = false;
    return lists;
  }

  /**
   * String.split(",") on an empty string yields one empty element, so that lone empty entry is
   * dropped and an empty source string gives an empty list.
   */
  private void filterList(ArrayList<String> list) {
    if (list.size() == 1 && TextUtils.isEmpty(list.get(0))) {
      list.remove(0);
    }
  }

  /**
   * Sets up the vertical list of filter rows; each row holds its own horizontal RecyclerView of
   * option chips.
   */
  private void initFilters() {
    rvFilter2.setLayoutManager(new LinearLayoutManager(getContext()));
    // getCurrentLists runs while this adapter is built, so building it also sends the first
    // request.
    baseQuickAdapter1 = new BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.layout_recyclerview, getCurrentLists()) {
      @Override
      public void convert(@NonNull BaseViewHolder baseViewHolder, List<String> list) {
        RecyclerView rv_list = baseViewHolder.getView(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_list.setLayoutManager(layoutManager);
        int layoutPosition = baseViewHolder.getLayoutPosition();
        FilterTypeAdapter typeAdapter = new FilterTypeAdapter(R.layout.layout_film_type, list);
        // Tapping a chip stores it as the row's choice in the entity found through map. It then
        // redraws the row so the highlight moves, and reloads from page 1.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String item = (String) adapter.getItem(position);
            SimpleEntity entity = map.get(adapter.getData());
            entity.setTitle(item);
            map.put(adapter.getData(), entity);
            adapter.notifyDataSetChanged();
            reloadData();
          }
        });
        rv_list.setAdapter(typeAdapter);
      }


      // Giving each row its own view type keeps RecyclerView from reusing one row's holder for
      // another row.
      @Override
      public int getItemViewType(int position) {
        return position;
      }
    };
    rvFilter2.setAdapter(baseQuickAdapter1);

  }

  @Override
  public void onCurrentChanged(CurrentFragmentListener fragmentListener) {

  }

  @Override
  public RecyclerView getRecyclerView() {
    // Exposes the inner RecyclerView of the swipe list.
    return rvList.getRecyclerView();
  }

  /**
   * Left empty; the first load comes from getCurrentLists instead.
   */
  @Override
  public void loadData() {
  }


  /**
   * Any filter change starts over at page 1.
   */
  private void reloadData() {
    page = 1;
    requestData(false);
  }

  /**
   * Converts each row's choice to a query value. The "all" labels of area, class and year become
   * empty strings. For the sort row, "最多播放" becomes "hits", "最新更新" becomes empty, and anything
   * else becomes "score".
   */
  private void requestData(boolean ifShowLoading) {
    String title = currentDistrictName.getTitle();
    if (TextUtils.equals(title, "全部地区")) {
      title = "";
    }
    String title1 = currentClassifyName.getTitle();
    if (TextUtils.equals(title1, "全部类型")) {
      title1 = "";
    }
    String title2 = currentYear.getTitle();
    if (TextUtils.equals(title2, "全部年代")) {
      title2 = "";
    }
    String title3 = sortType.getTitle();
    if (TextUtils.equals(title3, "最多播放")) {
      title3 = "hits";
    } else if (TextUtils.equals(title3, "最新更新")) {
      title3 = "";
    } else {
      title3 = "score";
    }
    // Requests the current page of 20 items with the channel id and the four filter values. The
    // observer is handed the page, the list view and the grid adapter, and getList tells it where
    // the items sit in the response. onSuccess then switches the list to its content state.
    RetrofitManager.getInstance().create(HttpService.class)
            .getMoviesList(page, 20, currentChannelId, "", title, title1, title2, title3)
            .compose(new HttpTransformer<>(this))
            .subscribe(new HttpObserver<ListRoot<VideoEntity>>(ifShowLoading, page, rvList, baseQuickAdapter) {
              @Override
              public List getList(Root<ListRoot<VideoEntity>> data) throws Exception {
                return data.getData().getList();
              }

              @Override
              public void onSuccess(Root<ListRoot<VideoEntity>> data) throws Exception {
                super.onSuccess(data);
                rvList.showContent();
              }
            });
  }


  /**
   * Draws one filter row's options. It finds the row's choice by looking up its own data list in
   * map, so each row must be in map before it is drawn.
   */
  class FilterTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FilterTypeAdapter(int layoutResId, @Nullable List<String> data) {
      super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
      baseViewHolder.setText(R.id.tv_text, s);
      SimpleEntity entity = map.get(getData());
      boolean select = TextUtils.equals(entity.getTitle(), s);
      // The chosen option gets a dark background, and every other option a fully transparent one
      // (alpha 00).
      baseViewHolder.getView(R.id.tv_text).setBackgroundColor(Color.parseColor(select ? "#1E1F21" : "#00FFFFFF"));
    }
  }

  /**
   * The scroll-to-top button scrolls the grid back to its first position.
   */
  @OnClick({R.id.iv_roll_back})
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_roll_back:
        rvList.getRecyclerView().smoothScrollToPosition(0);
        break;
      default:
        break;
    }
  }
}
