/*
 * Shows a paged three-column grid of comics under a header of filter rows. loadData fetches the
 * channel list, and its success callback calls initFilters to build the header adapters.
 * getCurrentLists turns the selected channel's comma-separated area, class and year strings into
 * option rows, and map ties each row to a SimpleEntity that holds its current choice. Choosing a
 * channel or an option changes that shared state and calls reloadData. requestData then turns the
 * four choices into query parameters for getComicsList.
 */
package com.torrino.zhuanzhuan.ui.fragmet;

import android.os.Bundle;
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
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.activity.ComicWatchActivity;
import com.torrino.zhuanzhuan.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicsFilmStoreFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    /**
     * Not bound by annotation: initViews takes both from the inflated header view, so they are
     * null until then.
     */
    public RecyclerView rvFilter;
    public RecyclerView rvFilter2;

    /**
     * Read only during the first getCurrentLists call to pick the starting sort; nothing in this
     * class assigns it.
     */
    public String title;

    @Override
    public int getResId() {
        return R.layout.activity_film_store;
    }

    public static ComicsFilmStoreFragment newInstance() {

        Bundle args = new Bundle();

        ComicsFilmStoreFragment fragment = new ComicsFilmStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index into channelEntities of the selected channel; getCurrentLists reads the channel at
     * this index, so it must be set before the rows are rebuilt.
     */
    public int currentIndex = 0;

    /**
     * Rebuilds the option rows for the channel at currentIndex, resets each choice to its "all"
     * label and starts a page 1 request. Example: an area string "a,b" gives the row [全部地区, a, b]
     * with 全部地区 selected. Rows whose source string is empty are left out, but the fixed sort row
     * is always added last.
     */
    @NonNull
    private List<List<String>> getCurrentLists() {
        // The previous rows are replaced, so their old entries must not stay as keys.
        map.clear();
        List<List<String>> lists = new ArrayList<>();

        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getArea().split(",")));
        filterList(arrayList);
        // Cleared first so that when the row is left out for empty data, requestData still sends
        // an empty district.
        currentDistrictName.setTitle("");
        if (!arrayList.isEmpty()) {
            currentDistrictName.setTitle("全部地区");
            // The "all" label goes in front only when the server list lacks it, so it never
            // appears twice.
            if (!arrayList.contains(currentDistrictName.getTitle())){
                arrayList.add(0, currentDistrictName.getTitle());
            }
            lists.add(arrayList);
            map.put(arrayList, currentDistrictName);
        }


        ArrayList<String> arrayList2 = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getClassX().split(",")));
        filterList(arrayList2);
        currentClassifyName.setTitle("");
        if (!arrayList2.isEmpty()) {
            currentClassifyName.setTitle("全部类型");
            if (!arrayList2.contains(currentClassifyName.getTitle())){
                arrayList2.add(0,"全部类型");
            }

            lists.add(arrayList2);

            map.put(arrayList2, currentClassifyName);
        }

        ArrayList<String> arrayList3 = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getYear().split(",")));
        filterList(arrayList3);
        currentYear.setTitle("");
        if (!arrayList3.isEmpty()) {
            currentYear.setTitle("全部年代");
            if (!arrayList3.contains(currentYear.getTitle())){
                arrayList3.add(0,"全部年代");
            }

            lists.add(arrayList3);


            map.put(arrayList3, currentYear);
        }

        sortType.setTitle("最新更新");
        // title can change the starting sort only on the first build; later channel switches
        // always reset it to 最新更新.
        if (isFirst && !TextUtils.isEmpty(title)) {
            if (TextUtils.equals(title, "最近更新")) {
                sortType.setTitle("最新更新");
            } else if (TextUtils.equals(title, "精选热播")) {
                sortType.setTitle("最多播放");
            }
        }

        map.put(arrayList3, currentYear);

        List<String> arrayList4 = Arrays.asList("最新更新", "最多播放", "最高评分");
        map.put(arrayList4, sortType);
        lists.add(arrayList4);

        // Every rebuild requests page 1 with the fresh choices, including the build made while
        // initFilters creates the row adapter.
        reloadData();
        isFirst = false;
        return lists;
    }

    /**
     * String.split on an empty string returns one empty element, so an empty server field becomes
     * [""]. Removing that element leaves the list empty, and getCurrentLists then skips the row.
     */
    private void filterList(ArrayList<String> arrayList) {
        if (arrayList.size() == 1 && TextUtils.isEmpty(arrayList.get(0))) {
            arrayList.remove(0);
        }
    }

    /**
     * Maps each option row to the SimpleEntity holding its choice. HashMap compares List keys by
     * content, so a row adapter can look up its entry with its own data list.
     */
    public Map<List<String>, SimpleEntity> map = new HashMap<>();


    @Override
    public void clickRightImg(View view) {
        startNext(SearchActivity.class);
    }

    @OnClick({R.id.iv_roll_back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Scrolls the grid back to the top; the scroll listener in initViews decides when this
        // button is visible.
        if (v.getId() == R.id.iv_roll_back) {
            rvList.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Current choice of each of the four rows. requestData reads them, and the row adapters use
     * them to highlight the selected option.
     */
    public SimpleEntity currentDistrictName = new SimpleEntity();
    public SimpleEntity currentClassifyName = new SimpleEntity();
    public SimpleEntity currentYear = new SimpleEntity();
    public SimpleEntity sortType = new SimpleEntity();

    /**
     * Builds the channel strip in rvFilter and the option rows in rvFilter2. It reads
     * channelEntities, so it is called from the success callback of the channel request.
     */
    private void initFilters() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvFilter.setLayoutManager(linearLayoutManager);


        BaseQuickAdapter<ChannelEntity, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ChannelEntity, BaseViewHolder>(R.layout.layout_film_type, channelEntities) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ChannelEntity item) {
                helper.setText(R.id.tv_text, item.getType_name());
                // Highlights the channel whose type id equals currentChannelId.
                helper.getView(R.id.tv_text).setSelected(currentChannelId == item.getType_id());
            }
        };

        rvFilter.setAdapter(baseQuickAdapter);
        // Selecting a channel rebuilds every option row, which resets their choices and reloads
        // page 1, then redraws the strip so the highlight moves.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentIndex = position;
            ChannelEntity channelEntity = (ChannelEntity) adapter.getItem(position);
            currentChannelId = channelEntity.getType_id();
            baseQuickAdapter1.setNewData(getCurrentLists());
            adapter.notifyDataSetChanged();
        });


        rvFilter2.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each item is one option row, shown as a horizontal list nested inside the vertical
        // rvFilter2.
        baseQuickAdapter1 = new BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.layout_recyclerview, getCurrentLists()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, List<String> list) {
                RecyclerView recyclerView = helper.getView(R.id.rv_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ComicsFilmStoreFragment.this.getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                helper.getLayoutPosition();
                // A new inner adapter is created on every bind and bound to this row's list.
                BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_film_type, list) {

                    @Override
                    public void convert(@NonNull BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_text, item);
                        // Finds the row's SimpleEntity by its data list and marks the option whose
                        // text equals the stored choice.
                        boolean equals = TextUtils.equals(map.get(getData()).getTitle(), item);
                        helper.getView(R.id.tv_text).setSelected(equals);
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Stores the tapped label as this row's choice, redraws the row so the
                        // highlight follows, and reloads from page 1.
                        String itemName = (String) adapter.getItem(position);
                        SimpleEntity simpleEntity = map.get(adapter.getData());
                        simpleEntity.setTitle(itemName);
                        map.put(adapter.getData(), simpleEntity);
                        adapter.notifyDataSetChanged();
                        reloadData();
                    }
                });
                recyclerView.setAdapter(baseQuickAdapter);

            }

            // Returning the position gives every row its own view type, so RecyclerView does not
            // reuse one row's holder for a different row.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };

        rvFilter2.setAdapter(baseQuickAdapter1);


    }

    /**
     * Type id of the selected channel, sent with every comics request.
     */
    public int currentChannelId;

    /**
     * Restarts paging from page 1 whenever a filter changes.
     */
    private void reloadData() {
        page = 1;
        requestData(false);
    }

    @Override
    public void loadData() {
        // Fetches the channel list with argument 2. When the list is non-empty it selects the
        // first channel, then builds the filters.
        RetrofitManager.getInstance().create(HttpService.class)
                .getCategoryList(2).compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {

            @Override
            public void onSuccess(Root<ListRoot<ChannelEntity>> data) {
                channelEntities = data.getData().getList();
                if (channelEntities != null && !channelEntities.isEmpty()) {
                    ChannelEntity channelEntity = channelEntities.get(0);
                    currentChannelId = channelEntity.getType_id();
                }
                initFilters();
            }
        });
    }

    @Override
    public void initViews() {
        showActionBar();
        setTitle("漫画");
        showRightImg();
        setRightImageRes(R.drawable.icon_search_main_color);

        hideBackBtn();

        // Lets the next getCurrentLists call use title for its starting sort.
        isFirst = true;
        View headerView = View.inflate(getContext(), R.layout.layout_film_store_header, null);
        rvFilter = headerView.findViewById(R.id.rv_filter);
        // The channel strip stays hidden; only the option rows in rvFilter2 show in the header.
        rvFilter.setVisibility(View.GONE);
        rvFilter2 = headerView.findViewById(R.id.rv_filter2);
        //list
        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
        (baseQuickAdapter = new BaseQuickAdapter<ComicsEntity, BaseViewHolder>(R.layout.layout_movie_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, ComicsEntity item) {
                GlideUtils.showImageViewToRound(ComicsFilmStoreFragment.this.getContext(), R.drawable.img_placeholder_2, item.getComic_pic(), (ImageView) holder.getView(R.id.iv_img), 5);
                holder.setText(R.id.tv_title, item.getComic_name());
                holder.setText(R.id.tv_count, "更新至" + item.getLast_chapter_name());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComicsEntity item = (ComicsEntity) adapter.getItem(position);
                // Opens the reader for the tapped comic by its id.
                ComicWatchActivity.start(getContext(),item.getComic_id());
            }
        });

        // The filter rows sit in the grid's header, so they scroll with the comics.
        baseQuickAdapter.addHeaderView(headerView);
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);

        // Refresh and retry restart from page 1. Load more takes the next page number from
        // HttpObserver.nextPage.
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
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

            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }
        });

        rvList.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adds up every vertical delta, so it tracks the distance from the top. Example: three
            // 200-pixel scrolls give 600, which is past 500, so the back-to-top button appears.
            public int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                iv_roll_back.setVisibility(totalDy > 500 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> baseQuickAdapter;
    public List<ChannelEntity> channelEntities;
    @BindView(R.id.iv_roll_back)
    public View iv_roll_back;
    public BaseQuickAdapter baseQuickAdapter1;

    /**
     * Builds the comics query from the four choices: an "all" label becomes an empty string, and
     * the sort label becomes an order name. Example: 全部地区, a class X, 全部年代 and 最多播放 send an empty
     * district, X, an empty year and hits. It asks for 20 items of the current page for
     * currentChannelId.
     */
    private void requestData(boolean isShowStatueView) {

        String district = currentDistrictName.getTitle();
        String districtName = TextUtils.equals(district, "全部地区") ? "" : district;
        String classifyName = currentClassifyName.getTitle();
        classifyName = TextUtils.equals(classifyName, "全部类型") ? "" : classifyName;
        String year = currentYear.getTitle();
        year = TextUtils.equals(year, "全部年代") ? "" : year;
        String sortType1 = sortType.getTitle();
        String orderName;
        // Only 最多播放 and 最新更新 are matched by name; any other label, here 最高评分, falls through to
        // score.
        if (TextUtils.equals(sortType1, "最多播放")) {
            orderName = "hits";
        } else if (TextUtils.equals(sortType1, "最新更新")) {
            orderName = "";
        } else {
            orderName = "score";
        }

        RetrofitManager.getInstance().create(HttpService.class)
                .getComicsList(page, 20, currentChannelId, "", districtName, classifyName, year, orderName).compose(new HttpTransformer<>(this)).subscribe(new HttpObserver<ListRoot<ComicsEntity>>(isShowStatueView, page, rvList, baseQuickAdapter) {
            @Override
            public List getList(Root<ListRoot<ComicsEntity>> data) throws Exception {
                return data.getData().getList();
            }


            @Override
            public void onSuccess(Root<ListRoot<ComicsEntity>> data) throws Exception {
                // After the observer has handled the page, rvList switches to its content view.
                super.onSuccess(data);
                rvList.showContent();
            }
        });
    }

    /**
     * Page number for the next request; every filter change, refresh and retry sets it back to 1.
     */
    public int page = 1;

    /**
     * True until the first getCurrentLists call ends, so title only shapes the first starting
     * sort.
     */
    public boolean isFirst = true;

}
