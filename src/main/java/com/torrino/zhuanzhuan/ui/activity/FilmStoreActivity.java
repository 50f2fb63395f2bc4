/*
 * Browses videos by category in a three-column grid, with filter rows in a header above it.
 * loadData fetches the channels and makes the first one current. initFilters then builds a
 * horizontal channel row and a vertical list of filter rows for area, type, year and sort, each
 * taken from the channel's comma-separated type_extend values. Each row's chosen value lives in a
 * shared SimpleEntity, found through map by the row's list. Picking a value reloads page 1.
 * requestData turns the four choices into query parameters and hands the results to HttpObserver
 * for paging into the grid.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmStoreActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    @BindView(R.id.iv_roll_back)
    public View iv_roll_back;

    public RecyclerView rvFilter;
    public RecyclerView rvFilter2;
    public String title;

    public BaseQuickAdapter<VideoEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Keyed by each row's string list; HashMap compares lists by content, so
     * map.get(adapter.getData()) finds the row's entity as long as the list is unchanged since the
     * put.
     */
    public Map<List<String>, SimpleEntity> map = new HashMap<>();
    /**
     * Null until loadData succeeds; getCurrentLists reads entry currentIndex, so it must be in
     * range.
     */
    public List<ChannelEntity> channelEntities;
    /**
     * Index into channelEntities for the channel whose filter values are shown.
     */
    public int currentIndex = 0;
    /**
     * These four objects are reused for every channel; getCurrentLists resets their titles, and
     * requestData reads them.
     */
    public SimpleEntity currentDistrictName = new SimpleEntity();
    public SimpleEntity currentClassifyName = new SimpleEntity();
    public SimpleEntity currentYear = new SimpleEntity();
    public SimpleEntity sortType = new SimpleEntity();
    public int currentChannelId;
    /**
     * Lets title choose the initial sort only on the first build of the rows.
     */
    public boolean isFirst = true;
    public int page = 1;

    @Override
    public int getResId() {
        return R.layout.activity_film_store;
    }

    /**
     * Adapter for the filter rows, created in initFilters and refilled when the channel changes.
     */
    public BaseQuickAdapter baseQuickAdapter1;

    @Override
    public void initViews() {
        setTitle("分类");
        isFirst = true;
        // The header holds both filter lists and is added as the grid's header view, so the
        // filters scroll with the videos.
        View viewHeader = View.inflate(this, R.layout.layout_film_store_header, null);

        rvFilter = viewHeader.findViewById(R.id.rv_filter);
        rvFilter2 = viewHeader.findViewById(R.id.rv_filter2);

        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        (baseQuickAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_item) {

            @Override
            public void convert(BaseViewHolder helper, VideoEntity item) {
                GlideUtils.showImageViewToRound(FilmStoreActivity.this
                        , R.drawable.img_placeholder_2, item.getVod_pic()
                        , (ImageView) helper.getView(R.id.iv_img), 5);
                helper.setText(R.id.tv_title, item.getVod_name());
                helper.setText(R.id.tv_count, item.getVod_remarks());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                PlayActivity.start(FilmStoreActivity.this, item.getVod_id());
            }
        });
        baseQuickAdapter.addHeaderView(viewHeader);
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page number is worked out by HttpObserver.nextPage from the adapter's
                // current contents.
                page = HttpObserver.nextPage(baseQuickAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // A retry and a pull-to-refresh both restart from page 1.
                page = 1;
                requestData(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }
        });


        // setOnScrollListener replaces any earlier listener. scrollOffset sums the vertical
        // deltas: scrolling down 600 px gives 600 > 500 and shows the button; scrolling back up
        // 200 px gives 400 and hides it.
        rvList.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                iv_roll_back.setVisibility(scrollOffset > 500 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void loadData() {
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getCategoryList(1)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        // loadData fetches no videos itself; the first video request comes from
                        // getCurrentLists, called through initFilters.
                        channelEntities = root.getData().getList();
                        if (channelEntities != null && !channelEntities.isEmpty()) {
                            ChannelEntity channelEntity = channelEntities.get(0);
                            currentChannelId = channelEntity.getType_id();
                        }
                        initFilters();
                    }
                });
    }

    @OnClick({R.id.iv_roll_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_roll_back) {
            rvList.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    private void initFilters() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(layoutManager1);
        BaseQuickAdapter<ChannelEntity, BaseViewHolder> adapter = new BaseQuickAdapter<ChannelEntity, BaseViewHolder>(R.layout.layout_film_type, channelEntities) {
            @Override
            public void convert(BaseViewHolder helper, ChannelEntity item) {
                helper.setText(R.id.tv_text, item.getType_name());
                // A channel shows as selected when its type id equals currentChannelId.
                helper.getView(R.id.tv_text).setSelected(currentChannelId == item.getType_id());
            }
        };
        rvFilter.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index and id must be set before getCurrentLists, which reads channelEntities at
                // currentIndex and requests videos with currentChannelId.
                currentIndex = position;
                ChannelEntity channelEntity = (ChannelEntity) adapter.getItem(position);
                currentChannelId = channelEntity.getType_id();
                // Rebuilding the rows also resets every filter to its label and reloads page 1;
                // notifyDataSetChanged then redraws the channel highlight.
                baseQuickAdapter1.setNewData(getCurrentLists());
                adapter.notifyDataSetChanged();
            }
        });

        rvFilter2.setLayoutManager(new LinearLayoutManager(this));
        // Each row holds its own nested RecyclerView and adapter.
        baseQuickAdapter1 = new BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.layout_recyclerview, getCurrentLists()) {
            @Override
            public void convert(BaseViewHolder helper, List<String> item) {
                RecyclerView recyclerView = helper.getView(R.id.rv_list);
                // In the type row's two-row horizontal grid, items fill each column top to bottom.
                // Index 0 is the label at top left and index 1 sits under it, which is where
                // getCurrentLists puts its blank entry.
                if (TextUtils.equals(item.get(0), "类型")) {
                    GridLayoutManager layoutManager = new GridLayoutManager(FilmStoreActivity.this, 2);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(FilmStoreActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                }
                int position = helper.getLayoutPosition();
                BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_film_type, item) {
                    @Override
                    public void convert(BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_text, item);
                        // An entry is highlighted when it equals its row entity's title. After a
                        // reset the title is the label itself, so the label shows as chosen.
                        boolean selected = TextUtils.equals(map.get(getData()).getTitle(), item);
                        helper.getView(R.id.tv_text).setSelected(selected);
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String item = (String) adapter.getItem(position);
                        // empty entries are layout placeholders and cannot be selected
                        if (TextUtils.isEmpty(item)) {
                            return;
                        }
                        // This is the same shared SimpleEntity that requestData reads, so setting
                        // its title changes the next query.
                        SimpleEntity simpleEntity = map.get(adapter.getData());
                        simpleEntity.setTitle(item);
                        map.put(adapter.getData(), simpleEntity);
                        adapter.notifyDataSetChanged();
                        // Any new filter choice restarts the list from page 1.
                        reloadData();
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            @Override
            public int getItemViewType(int position) {
                // A distinct view type for every position means a row's holder is only rebound to
                // that same row, never reused for another.
                return position;
            }
        };
        rvFilter2.setAdapter(baseQuickAdapter1);
    }

    private void reloadData() {
        page = 1;
        requestData(false);
    }

    @NonNull
    private List<List<String>> getCurrentLists() {
        // Rebuilt from scratch, because the row lists used as keys are replaced on every call.
        map.clear();
        List<List<String>> list = new ArrayList<>();
        // The area string is split on commas; e.g. "A,B" gives [A, B], and an empty string gives
        // [""], which filterList then removes.
        ArrayList<String> districts = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getArea().split(",")));
        filterList(districts);
        currentDistrictName.setTitle("");
        // A row is shown only when it has values. The label is added first and set as the choice,
        // meaning no filter.
        if (!districts.isEmpty()) {
            currentDistrictName.setTitle("地区");
            if (!districts.contains(currentDistrictName.getTitle())) {
                districts.add(0, currentDistrictName.getTitle());
            }
            list.add(districts);
            map.put(districts, currentDistrictName);
        }
        ArrayList<String> classifies = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getClassX().split(",")));
        filterList(classifies);
        currentClassifyName.setTitle("");

        if (!classifies.isEmpty()) {
            currentClassifyName.setTitle("类型");
            if (!classifies.contains(currentClassifyName.getTitle())) {
                classifies.add(0, "类型");
            }
            // Counted after the label is added; e.g. the label plus 5 values is 6 entries, so a
            // blank goes in at index 1, making 7.
            if (classifies.size() >= 6) {
                classifies.add(1, "");
            }
            list.add(classifies);
            map.put(classifies, currentClassifyName);
        }
        ArrayList<String> years = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getYear().split(",")));
        filterList(years);
        currentYear.setTitle("");
        if (!years.isEmpty()) {
            currentYear.setTitle("年代");
            if (!years.contains(currentYear.getTitle())) {
                years.add(0, "年代");
            }
            list.add(years);
            map.put(years, currentYear);
        }
        // The sort row always exists and defaults to latest; only the first build may map title to
        // most played.
        sortType.setTitle("最新更新");
        if (isFirst && !TextUtils.isEmpty(title)) {
            if (TextUtils.equals(title, "最近更新")) {
                sortType.setTitle("最新更新");
            } else if (TextUtils.equals(title, "精选热播")) {
                sortType.setTitle("最多播放");
            }
        }
        map.put(years, currentYear);

        // The sort row has three fixed entries; Arrays.asList gives a fixed-size list, which is
        // only read.
        List<String> sortLists = Arrays.asList("最新更新", "最多播放", "最高评分");
        map.put(sortLists, sortType);
        list.add(sortLists);
        // Every rebuild fetches page 1 with the reset filters, which serves both the first load
        // and channel switches.
        reloadData();
        isFirst = false;
        return list;
    }

    private void filterList(ArrayList<String> arrayList) {
        // Only a lone empty entry is removed. For "a,,b" the middle empty entry stays, and clicks
        // on it are ignored.
        if (arrayList.size() == 1 && TextUtils.isEmpty(arrayList.get(0))) {
            arrayList.remove(0);
        }
    }

    private void requestData(boolean b) {
        String area = currentDistrictName.getTitle();
        // A label still chosen means no filter and is sent as an empty string. Sort maps most
        // played to "hits", latest to "" and anything else to "score".
        area = TextUtils.equals(area, "地区") ? "" : area;
        String type = currentClassifyName.getTitle();
        type = TextUtils.equals(type, "类型") ? "" : type;
        String year = currentYear.getTitle();
        year = TextUtils.equals(year, "年代") ? "" : year;
        String sort = sortType.getTitle();
        if (TextUtils.equals(sort, "最多播放")) {
            sort = "hits";
        } else if (TextUtils.equals(sort, "最新更新")) {
            sort = "";
        } else {
            sort = "score";
        }

        // Requests 20 items per page for the current channel with the mapped filters.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getMoviesList(page, 20, currentChannelId, "", area, type, year, sort)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(b, page, rvList, baseQuickAdapter) {
                    @Override
                    public List getList(Root<ListRoot<VideoEntity>> root) throws Exception {
                        // Tells the observer where the video list sits inside the response.
                        return root.getData().getList();
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> listRootRoot) throws Exception {
                        super.onSuccess(listRootRoot);
                        // Runs after the base observer has handled the page, then switches the
                        // list view to its content state.
                        rvList.showContent();
                    }
                });
    }
}
