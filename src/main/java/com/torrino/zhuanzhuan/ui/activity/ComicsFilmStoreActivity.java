/*
 * Shows a three-column grid of comics under a header of filter rows, and reloads the grid from
 * page 1 whenever a filter changes. loadData fetches the channel list and picks its first entry,
 * then initFilters builds a horizontal channel row and a vertical stack of option rows from
 * getCurrentLists. Each option row is a List<String> keyed in map to the SimpleEntity holding that
 * row's chosen label; requestData reads the same holder objects, so a chip click that retitles one
 * changes the next query. Paging, refresh and retry come from the SwipeRecyclerView listener set
 * in initViews.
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
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicsFilmStoreActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;

    /**
     * Grid adapter; it also carries the filter header and is the adapter HttpObserver fills page
     * by page.
     */
    public BaseQuickAdapter<ComicsEntity, BaseViewHolder> baseQuickAdapter;

    /**
     * Both come from the inflated header rather than the activity layout, so they exist only after
     * initViews.
     */
    public RecyclerView rvFilter;
    public RecyclerView rvFilter2;
    /**
     * Type id sent with every list request; kept in step with currentIndex, which indexes
     * channelEntities.
     */
    public int currentChannelId;
    public List<ChannelEntity> channelEntities;
    /**
     * Maps each option row's list to the holder of that row's current choice; HashMap compares
     * List keys by content, so an adapter's getData() finds its holder as long as it lists the
     * same strings.
     */
    public Map<List<String>, SimpleEntity> map = new HashMap<>();

    @Override
    public int getResId() {
        return R.layout.activity_film_store;
    }

    /**
     * Position of the selected channel in channelEntities; getCurrentLists reads its filter
     * options from this entry.
     */
    public int currentIndex = 0;

    @Override
    @OnClick(R.id.iv_roll_back)
    public void onClick(View v) {
        // Scrolls the grid back to its first item.
        if (v.getId() == R.id.iv_roll_back) {
            rvList.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * These same objects are stored as map values, so a chip click that retitles a map entry also
     * updates these fields.
     */
    public SimpleEntity currentDistrictName = new SimpleEntity();//地区
    public SimpleEntity currentClassifyName = new SimpleEntity();//类型
    public SimpleEntity currentYear = new SimpleEntity();//年代
    public SimpleEntity sortType = new SimpleEntity();//排序方式
    /**
     * When non-blank on the first filter build, chooses the starting sort order.
     */
    public String title;

    @Override
    public void initViews() {
        setTitle("漫画");
        // Lets getCurrentLists apply title to the sort only the first time the filters are built.
        isFirst = true;


        // Inflated without a parent and added as the grid adapter's header below, so the filter
        // rows scroll away with the grid.
        View header = View.inflate(this, R.layout.layout_film_store_header, null);
        rvFilter = header.findViewById(R.id.rv_filter);
        rvFilter2 = header.findViewById(R.id.rv_filter2);

        rvList.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        baseQuickAdapter = new BaseQuickAdapter<ComicsEntity, BaseViewHolder>(R.layout.layout_movie_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ComicsEntity item) {
                GlideUtils.showImageViewToRound(ComicsFilmStoreActivity.this, R.drawable.img_placeholder_2, item.getComic_pic(), (ImageView) helper.getView(R.id.iv_img), 5);
                helper.setText(R.id.tv_title, item.getComic_name());
                helper.setText(R.id.tv_count, item.getComic_remarks());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComicsEntity item = (ComicsEntity) adapter.getItem(position);
                // Opens the reader for the tapped comic by its id.
                ComicWatchActivity.start(ComicsFilmStoreActivity.this, item.getComic_id());
            }
        });
        baseQuickAdapter.addHeaderView(header);
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onLoadMore() {
                // The next page number comes from HttpObserver given the adapter; refresh and
                // retry instead restart at page 1.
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

            // Running total of vertical scroll; dy is negative when scrolling up.
            public int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset = scrollOffset + dy;
                // Example: down 600 then up 200 leaves 400, so the button hides; it shows only
                // while the total exceeds 500.
                iv_roll_back.setVisibility(scrollOffset > 500 ? View.VISIBLE : View.GONE);
            }
        });


    }

    @BindView(R.id.iv_roll_back)
    public View iv_roll_back;


    @Override
    public void loadData() {
        // Fetches the channels with category argument 2; the filter rows are built only after this
        // returns.
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getCategoryList(2)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> root) {
                        channelEntities = root.getData().getList();
                        // The first channel becomes the default, matching currentIndex's starting
                        // value of 0.
                        if (channelEntities != null && !channelEntities.isEmpty()) {
                            ChannelEntity channelEntity = channelEntities.get(0);
                            currentChannelId = channelEntity.getType_id();
                        }
                        // Building the filters also issues the first comic request, through
                        // getCurrentLists.
                        initFilters();

                    }
                });
    }

    /**
     * Adapter for the stack of option rows; the channel click handler replaces its data.
     */
    public BaseQuickAdapter baseQuickAdapter1;

    private void initFilters() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<ChannelEntity, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<ChannelEntity, BaseViewHolder>(R.layout.layout_film_type, channelEntities) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ChannelEntity item) {
                helper.setText(R.id.tv_text, item.getType_name());
                // The highlight comes from comparing each chip's type id with currentChannelId, so
                // changing that id and notifying redraws it.
                helper.getView(R.id.tv_text).setSelected(currentChannelId == item.getType_id());
            }
        };
        rvFilter.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // currentIndex must change before getCurrentLists runs, because that method reads
                // the channel's options from it; the rebuild also resets each row to its 'all'
                // choice and reloads page 1.
                currentIndex = position;
                ChannelEntity channelEntity = (ChannelEntity) adapter.getItem(position);
                currentChannelId = channelEntity.getType_id();
                baseQuickAdapter1.setNewData(getCurrentLists());
                adapter.notifyDataSetChanged();
            }
        });


        rvFilter2.setLayoutManager(new LinearLayoutManager(this));

        // Calling getCurrentLists here clears map, builds the initial rows and requests the first
        // page.
        baseQuickAdapter1 = new BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.layout_recyclerview, getCurrentLists()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, List<String> item) {
                RecyclerView rvList = (RecyclerView) helper.getView(R.id.rv_list);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ComicsFilmStoreActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvList.setLayoutManager(linearLayoutManager);
                int layoutPosition = helper.getLayoutPosition();
                // Each row gets a fresh horizontal adapter over its own option list every time the
                // row is bound.
                BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_film_type, item) {

                    @Override
                    public void convert(@NonNull BaseViewHolder helper, String item) {
                        helper.setText(R.id.tv_text, item);
                        // A chip is selected when its text equals the title of the holder that map
                        // keeps for this row's list.
                        boolean selected = TextUtils.equals(map.get(getData()).getTitle(), item);
                        helper.getView(R.id.tv_text).setSelected(selected);
                    }
                };
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String item = (String) adapter.getItem(position);
                        // Retitling the shared holder changes the value requestData reads for this
                        // row; tapping a year chip, say, replaces the year title and reloadData
                        // fetches page 1 with it.
                        SimpleEntity simpleEntity = map.get(adapter.getData());
                        simpleEntity.setTitle(item);
                        map.put(adapter.getData(), simpleEntity);
                        adapter.notifyDataSetChanged();
                        reloadData();
                    }
                });
                rvList.setAdapter(baseQuickAdapter);
            }

            @Override
            public int getItemViewType(int position) {
                // Using the position as view type gives each row its own type, so a holder built
                // for one row is not reused for another.
                return position;
            }
        };
        rvFilter2.setAdapter(baseQuickAdapter1);

    }

    @NonNull
    private List<List<String>> getCurrentLists() {
        // Cleared on every call so holders for the previous channel's rows do not linger.
        map.clear();
        List<List<String>> lists = new ArrayList<>();

        // The area field is comma-separated; a blank field splits into one empty string, which
        // filterList removes so the row is left out.
        ArrayList<String> regions = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getArea().split(",")));
        filterList(regions);
        // Reset so that a channel with no area options sends no area filter.
        currentDistrictName.setTitle("");
        // A non-empty row gets its 'all' label first unless already present, and it starts
        // selected; options A,B become all,A,B, and requestData sends 'all' as an empty area.
        if (!regions.isEmpty()) {
            currentDistrictName.setTitle("全部地区");
            if (!regions.contains(currentDistrictName.getTitle()))
                regions.add(0, currentDistrictName.getTitle());
            lists.add(regions);
            map.put(regions, currentDistrictName);
        }
        // The type and year rows follow the same steps as the area row.
        ArrayList<String> class1 = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getClassX().split(",")));
        filterList(class1);
        currentClassifyName.setTitle("");
        if (!class1.isEmpty()) {
            currentClassifyName.setTitle("全部类型");
            if (!class1.contains(currentClassifyName.getTitle()))
                class1.add(0, "全部类型");
            lists.add(class1);
            map.put(class1, currentClassifyName);
        }
        ArrayList<String> class2 = new ArrayList<>(Arrays.asList(channelEntities.get(currentIndex).getType_extend().getYear().split(",")));
        filterList(class2);
        currentYear.setTitle("");
        if (!class2.isEmpty()) {
            currentYear.setTitle("全部年代");
            if (!class2.contains(currentYear.getTitle()))
                class2.add(0, "全部年代");
            lists.add(class2);
            map.put(class2, currentYear);
        }


        // Latest update is the default; only on the first build can title switch it to most
        // played.
        sortType.setTitle("最新更新");
        if (isFirst && !TextUtils.isEmpty(title)) {
            if (TextUtils.equals(title, "最近更新")) {
                sortType.setTitle("最新更新");
            } else if (TextUtils.equals(title, "精选热播")) {
                sortType.setTitle("最多播放");
            }
        }

        map.put(class2, currentYear);

        // The sort row is always present with three fixed options, unlike the rows taken from the
        // channel.
        List<String> sortList = Arrays.asList("最新更新", "最多播放", "最高评分");
        map.put(sortList, sortType);
        lists.add(sortList);

        // Each rebuild requests page 1 with the reset choices; isFirst is cleared afterwards so
        // later rebuilds ignore title.
        reloadData();
        isFirst = false;
        return lists;
    }

    private void filterList(ArrayList<String> list) {
        // Only a single empty entry is removed; any list with a real entry, or with more than one
        // entry, is left unchanged.
        if (list.size() == 1 && TextUtils.isEmpty(list.get(0)))
            list.remove(0);
    }

    /**
     * Every filter change goes through here, so results always restart from the first page.
     */
    private void reloadData() {
        page = 1;
        requestData(false);
    }

    public boolean isFirst = true;
    public int page = 1;

    private void requestData(boolean isStartByGlide) {
//        /:page:/:number:/:type_id:/:tags:/:area:/:class:/:years:/:order:
        String districtName = currentDistrictName.getTitle();//地区
        // An 'all' choice is sent as an empty string, leaving that filter open.
        if (TextUtils.equals(districtName, "全部地区")) districtName = "";
        String classifyName = currentClassifyName.getTitle();//类型
        if (TextUtils.equals(classifyName, "全部类型")) classifyName = "";
        String yearName = currentYear.getTitle();//年代
        if (TextUtils.equals(yearName, "全部年代")) yearName = "";
        String sortTypeTitle = sortType.getTitle();//排序方式
        String sortTitle = "";
        // Maps the sort label to an order key: most played gives hits, latest update leaves it
        // empty, and anything else, such as highest rated, gives score.
        if (TextUtils.equals(sortTypeTitle, "最多播放")) {
            sortTitle = "hits";
        } else if (TextUtils.equals(sortTypeTitle, "最新更新")) {

        } else {
            sortTitle = "score";
        }
        // Requests 20 comics per page with an empty tags argument; HttpObserver gets page, rvList
        // and the grid adapter to fill.
        RetrofitManager.getInstance().create(HttpService.class).getComicsList(page, 20, currentChannelId,
                "", districtName, classifyName, yearName, sortTitle)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicsEntity>>(isStartByGlide, page, rvList, baseQuickAdapter) {

                    @Override
                    public List getList(Root<ListRoot<ComicsEntity>> root) throws Exception {
                        // Points HttpObserver at the list in the response that holds this page's
                        // items.
                        return root.getData().getList();
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<ComicsEntity>> root) throws Exception {
                        super.onSuccess(root);
                        // After the base handling, the list is told to show its content.
                        rvList.showContent();
                    }
                });
    }
}
