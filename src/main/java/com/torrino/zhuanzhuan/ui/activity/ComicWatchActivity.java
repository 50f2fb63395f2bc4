/*
 * Shows one comic chapter as a vertical strip of page images, with a side drawer listing chapters
 * that are fetched from the server page by page. Taps on the page list are sorted by screen third:
 * the top scrolls up, the middle shows or hides the header and footer bars, and the bottom scrolls
 * down. Scrolling pushes the first visible item index through a 500 ms debounced RxJava stream,
 * which saves reading history. The static start methods resume from that history when it exists,
 * passing chapter and scroll positions as intent extras that initViews reads. loadData then
 * fetches the comic details and the chapter list and jumps to the chapter; a chapter change may
 * first show a full-screen video ad.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.Utils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAd;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.HistoryEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.SimpleEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.ADUtils;

import app.avatar.HistoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * currentSectionPos is shared by the tap buttons, the chapter drawer, onNewIntent and history
 * saving. It is an index into sectionAdapter's loaded data, not a chapter's sort number.
 */
public class ComicWatchActivity extends BaseActivity {
    public static final String TAG = "ComicDetailActivity";
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.rv_section_list)
    public SwipeRecyclerView rvSectionList;
    @BindView(R.id.tv_collect)
    public TextView tvCollect;
    @BindView(R.id.tv_end)
    public TextView tvEnd;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.tv_zhuigeng)
    public TextView tvZhuigeng;
    @BindView(R.id.ll_header)
    public LinearLayoutCompat llHeader;
    @BindView(R.id.ll_footer)
    public LinearLayoutCompat llFooter;
    @BindView(R.id.tv_reverse)
    public TextView tvReverse;

    public BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    public BaseQuickAdapter<ComicSectionEntity, BaseViewHolder> sectionAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Index into sectionAdapter's list; it also decides which drawer row is drawn as selected.
     */
    public int currentSectionPos = 0;
    /**
     * Item index the page list scrolls to after the next chapter's pages are set; reset to 0 after
     * that one use, so later chapter changes open at the top.
     */
    public int scrollPos = 0;
    /**
     * Recomputed on every scroll; while true, a bottom-third tap toggles the bars instead of
     * scrolling.
     */
    public boolean isScrollEnd = false;

    @Override
    public int getResId() {
        return R.layout.activity_comic_watch;
    }

    /**
     * Assigned when initSaveObservable subscribes, and fed by onScrolled with the first visible
     * page index.
     */
    public ObservableEmitter<Integer> saveEmitter;
    /**
     * True while the header and footer are slid off screen.
     */
    public boolean isAttention;

    public ComicsEntity comic;
    public int comic_id;

    public Disposable saveDisposable;

    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Computed once from screen height; for a 1920 px screen this is 640, so the zones are y ≤
        // 640, 641–1280 and above 1280, judged by where the finger went down.
        int thirdScreenHeight = DisplayUtil.getScreenHeight(Utils.getContext()) / 3;
        long downTime;
        float downRawX;
        float downRawY;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = motionEvent.getRawX();
                    downRawY = motionEvent.getRawY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    float rawX = motionEvent.getRawX() - downRawX;
                    float rawY = motionEvent.getRawY() - downRawY;
                    long intervalTime = System.currentTimeMillis() - downTime;
                    // Counts as a tap only if the finger moved under 20 px on both axes within 500
                    // ms; e.g. down at (100,700), up at (110,712) after 200 ms is a tap in the
                    // middle third.
                    if (Math.abs(rawX) < 20 && Math.abs(rawY) < 20 && intervalTime < 500) {
                        //点击事件
                        if (rvList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            // A tap while the list is still moving does not act on any zone;
                            // returning false leaves the event unconsumed.
                            return false;
                        }
                    } else {
                        //滑动事件
                        return false;
                    }
                    // Zones use downRawY, the point where the finger first touched.
                    if (downRawY <= thirdScreenHeight) {
                        //屏幕上方1/3
                        scrollUp();
                    } else if (downRawY > thirdScreenHeight && downRawY <= thirdScreenHeight * 2) {
                        //中间1/3
                        setAttentionMode(!isAttention);
                    } else {
                        //屏幕下方1/3
                        if (isScrollEnd) {
                            // At the end of the list there is nothing left to scroll, so the
                            // bottom third toggles the bars like the middle does.
                            setAttentionMode(!isAttention);
                        } else {
                            scrollDown();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any drag hides the bars; setAttentionMode ignores repeats, so calling it on
                    // every move only animates once.
                    setAttentionMode(true);
                    break;
            }
            return true;
        }
    };

    @Override
    public void initViews() {
        // On KitKat and later the spacer view is sized to the status bar height; on older versions
        // it is removed.
        hideActionBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(this);
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }

        // pos and scrollPos default to 0, which opens the first chapter at its top. "comic" is
        // absent when started by id, in which case setUpComicView does nothing until loadData
        // fetches it.
        currentSectionPos = getIntent().getIntExtra("pos", 0);
        scrollPos = getIntent().getIntExtra("scrollPos", 0);
        comic = (ComicsEntity) getIntent().getSerializableExtra("comic");
        comic_id = getIntent().getIntExtra("comic_id", 0);

        rvList.setOnTouchListener(onTouchListener);
        linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        // Each item is one page image URL of the current chapter.
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_commic_detail_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, String s) {
                ImageView imageView = holder.getView(R.id.iv_img);
                // The placeholder is set first so a recycled view does not keep showing the
                // previous page while the new one loads.
                imageView.setImageResource(R.drawable.img_movie_placeholder);
                // Cancels the load of the page this view showed before, so it can't land here.
                Glide.with(mContext).clear((SimpleTarget<?>) imageView.getTag(R.id.iv_img));
                RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
                requestBuilder.load(s);
                // The returned target is stored under the view's tag, which is what the clear call
                // above reads on the next bind.
                imageView.setTag(R.id.iv_img, requestBuilder.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int imageHeight = resource.getHeight();
                        int imageWidth = resource.getWidth();
                        int screenWidth = DisplayUtil.getScreenWidth(ComicWatchActivity.this);
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = screenWidth;
                        // Keeps the image's aspect ratio at full screen width: an 800×2400 image
                        // on a 1080 px screen gives 1080/800 = 1.35, so the height is 3240.
                        lp.height = (int) (((float) screenWidth / (float) imageWidth) * imageHeight);
                        imageView.requestLayout();
                        imageView.setImageBitmap(resource);
                    }
                }));
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Sent on every scroll callback; the debounce in initSaveObservable collapses
                // these bursts into one save.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                saveEmitter.onNext(firstVisibleItem);
                // Last attached child; it is null when the list has no items, so the end check is
                // skipped.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (view == null) return;
                int bottom = view.getBottom();
                // Inner bottom edge of the list. Matching it exactly with the last child's bottom,
                // and that child being the final adapter item, marks the true end.
                int height = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int position = recyclerView.getLayoutManager().getPosition(view);
                isScrollEnd = (bottom == height) && position == recyclerView.getLayoutManager().getItemCount() - 1;
                if (isScrollEnd) {
                    // Reaching the end brings the bars back.
                    setAttentionMode(false);
                }
            }
        });

        rvSectionList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        sectionAdapter = new BaseQuickAdapter<ComicSectionEntity, BaseViewHolder>(R.layout.layout_comic_section_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, ComicSectionEntity entity) {
                holder.setText(R.id.tv_index, String.valueOf(entity.getSort()));
                holder.setText(R.id.tv_title, entity.getChapter_name());
                // Selection is compared with the holder's adapter position, so
                // notifyDataSetChanged in setCurrentSection is what moves the highlight.
                holder.getView(R.id.ll_container).setSelected(currentSectionPos == holder.getAdapterPosition());
            }
        };
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setCurrentSection(position);
                drawerLayout.closeDrawers();
            }
        });
        rvSectionList.getRecyclerView().setAdapter(sectionAdapter);
        rvSectionList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 with shouldScroll false, so it does not jump
                // to a chapter.
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                // The next page number is derived from the adapter's current contents.
                page = HttpObserver.nextPage(sectionAdapter);
                requestData(false);
            }

            @Override
            public void onReRequest() {
                // Retrying runs the full loadData, refetching the details as well.
                loadData();
            }
        });
        setUpComicView();
        // Called last in initViews, after the scroll listener that uses saveEmitter is added.
        initSaveObservable();
    }

    private void initSaveObservable() {
        // Observable.create runs this callback on subscription, so saveEmitter is set as soon as
        // subscribe returns below.
        saveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                saveEmitter = emitter;
            }
        }).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                saveHistory(integer);
            }
        });
    }

    private void setUpComicView() {
        // comic is null when opened by id until the details request returns.
        if (comic == null) return;
        tvTitle.setText(comic.getComic_name());
        tvRemark.setText(comic.getComic_remarks());
        tvZhuigeng.setSelected(comic.isZhui());
        tvCollect.setSelected(comic.isCollect());
        // comic_isend 1 shows the finished label; any other value shows the serialising label.
        tvEnd.setText(comic.getComic_isend() == 1 ? "已完结" : "连载中");
    }

    /**
     * Next chapter-list page to request; shared by requestData and the drawer's refresh and
     * load-more.
     */
    public int page = 1;

    @Override
    public void loadData() {
        // The details and chapter-list requests are independent and may finish in either order.
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicsDetails(comic_id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ComicsEntity>(this) {
                    @Override
                    public void onSuccess(Root<ComicsEntity> root) {
                        comic = root.getData();
                        setUpComicView();
                    }
                });

        page = 1;
        // shouldScroll true makes requestData fetch enough chapters to reach currentSectionPos and
        // then jump to it.
        requestData(true);
    }

    private void requestData(boolean shouldScroll) {
        // When jumping to a saved section, load every page up to and including it
        int pageSize = 20;
        // Example: currentSectionPos 45 gives (45/20 + 1) × 20 = 60, so one request of 60 items
        // from page 1 covers index 45. Below 20 the normal 20 is used.
        if (shouldScroll && currentSectionPos >= 20) {
            pageSize = (currentSectionPos / 20 + 1) * 20;
        }
        Log.e(TAG, "requestData:" + page + "," + pageSize);
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicSection(page, pageSize, comic_id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicSectionEntity>>(shouldScroll, page, rvSectionList, sectionAdapter) {
                    @Override
                    public List getList(Root<ListRoot<ComicSectionEntity>> root) throws Exception {
                        return root.getData().getList();
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<ComicSectionEntity>> root) throws Exception {
                        super.onSuccess(root);
                        if (shouldScroll) {
                            // After the enlarged fetch, page becomes the 20-item page holding the
                            // chapter, e.g. 45/20 + 1 = 3.
                            page = currentSectionPos / 20 + 1;
                            setCurrentSection(currentSectionPos);
                            // Posted so the bars hide after the header has been laid out and has a
                            // height.
                            llHeader.post(new Runnable() {
                                @Override
                                public void run() {
                                    setAttentionMode(true);
                                }
                            });
                        }
                    }
                });
    }

    @OnClick({R.id.tv_detail, R.id.tv_zhuigeng, R.id.tv_next, R.id.tv_pre, R.id.tv_reverse, R.id.tv_collect, R.id.tv_menu, R.id.iv_child_back})
    @Override
    public void onClick(View v) {
        // Every button, back included, does nothing until a comic is available.
        if (comic == null) return;
        switch (v.getId()) {
            case R.id.tv_detail:
                ComicDetailActivity.start(this, comic, currentSectionPos);
                break;
            case R.id.tv_zhuigeng:
                zhuigeng();
                break;
            case R.id.tv_collect:
                collect();
                break;
            case R.id.tv_menu:
                drawerLayout.openDrawer(Gravity.START);
                // Opening the drawer scrolls it to the current chapter's row.
                rvSectionList.getRecyclerView().scrollToPosition(currentSectionPos);
                break;
            case R.id.tv_reverse:
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvSectionList.getRecyclerView().getLayoutManager();
                // Only the display order flips; adapter positions stay the same, so
                // currentSectionPos still matches.
                layoutManager.setReverseLayout(!layoutManager.getReverseLayout());
                break;
            case R.id.tv_next:
                // Bounded by the chapters loaded so far, not the comic's total.
                if (currentSectionPos == sectionAdapter.getItemCount() - 1) {
                    ToastUtils.show("目前已经在最后一章哟");
                } else {
                    // currentSectionPos is incremented here, then set again inside
                    // setCurrentSection.
                    setCurrentSection(++currentSectionPos);
                }
                break;
            case R.id.tv_pre:
                if (currentSectionPos == 0) {
                    ToastUtils.show("目前已经在第一章哟");
                } else {
                    setCurrentSection(--currentSectionPos);
                }
                break;
            case R.id.iv_child_back:
                finish();
                break;
        }
    }

    private void zhuigeng() {
        if (comic == null) return;
        // The follow state is changed on the server first; the flag and the button change only on
        // success. It uses the same endpoints as collect, with 1 rather than 2 as the last
        // argument.
        if (!comic.isZhui()) {
            RetrofitManager.getInstance().create(HttpService.class)
                    .collect(String.valueOf(comic.getComic_id()), "add", 2, 1)
                    .compose(ProgressTransformer.applyProgressBar(this))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            comic.setZhui(true);
                            tvZhuigeng.setSelected(comic.isZhui());
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(HttpService.class)
                    .deleteCollect(String.valueOf(comic.getComic_id()), 2, 1)
                    .compose(ProgressTransformer.applyProgressBar(this))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            comic.setZhui(false);
                            tvZhuigeng.setSelected(comic.isZhui());
                        }
                    });
        }
    }

    private void collect() {
        if (comic == null) return;
        // Same flow as zhuigeng, with 2 as the last argument; the UI updates only when the request
        // succeeds.
        if (!comic.isCollect()) {
            RetrofitManager.getInstance().create(HttpService.class)
                    .collect(String.valueOf(comic.getComic_id()), "add", 2, 2)
                    .compose(ProgressTransformer.applyProgressBar(this))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            comic.setCollect(true);
                            tvCollect.setSelected(comic.isCollect());
                        }
                    });
        } else {
            RetrofitManager.getInstance().create(HttpService.class)
                    .deleteCollect(String.valueOf(comic.getComic_id()), 2, 2)
                    .compose(ProgressTransformer.applyProgressBar(this))
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<SimpleEntity>(this) {
                        @Override
                        public void onSuccess(Root<SimpleEntity> root) {
                            comic.setCollect(false);
                            tvCollect.setSelected(comic.isCollect());
                        }
                    });
        }
    }

    private void setCurrentSection(final int position) {
        // The highlight is updated before the bounds check, so an out-of-range position still
        // moves the drawer selection.
        currentSectionPos = position;
        sectionAdapter.notifyDataSetChanged();
        // A position beyond the loaded chapters leaves the pages unchanged.
        if (position >= sectionAdapter.getItemCount()) return;
        if (ADUtils.isShowFullScreenAd()) {
            showAd();
        }
        ComicSectionEntity entity = sectionAdapter.getItem(position);
        // The chapter's pic_url list replaces the page strip.
        baseQuickAdapter.setNewData(entity.getPic_url());
        // Posted so the scroll happens after the new data is laid out; scrollPos is used once,
        // then cleared.
        rvList.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "scrollPos:" + scrollPos);
                rvList.scrollToPosition(scrollPos);
                scrollPos = 0;
            }
        });
    }

    private void scrollUp() {
        // At offset 0 there is nothing above, so a top-third tap toggles the bars instead.
        if (rvList.computeVerticalScrollOffset() == 0) {
            setAttentionMode(!isAttention);
        } else {
            setAttentionMode(true);
            // Two thirds of the screen height, divided first: 1920 gives 640 × 2 = 1280 px, and
            // 1000 gives 333 × 2 = 666 px.
            int height = DisplayUtil.getScreenHeight(Utils.getContext()) / 3 * 2;
            rvList.smoothScrollBy(0, -height);
        }
    }

    private void scrollDown() {
        int height = DisplayUtil.getScreenHeight(Utils.getContext()) / 3 * 2;
        rvList.smoothScrollBy(0, height);
        setAttentionMode(true);
    }

    private void setAttentionMode(boolean attention) {
        // Returns early when nothing changes, so repeated calls do not restart the animation.
        if (isAttention == attention) return;
        isAttention = attention;
        // The header moves up by its own height and the footer down by its own height, over 300
        // ms; false moves both back to 0.
        int y = isAttention ? -llHeader.getHeight() : 0;
        llHeader.animate().translationY(y).setDuration(300).start();
        y = isAttention ? llFooter.getHeight() : 0;
        llFooter.animate().translationY(y).setDuration(300).start();
    }

    private void saveHistory(Integer firstVisibleItem) {
        // Nothing is saved until the comic is known.
        if (comic == null || sectionAdapter.getData() == null) return;
        // The history record reuses its fields: end_time holds the page item index and
        // release_time holds the chapter position. The start methods read them back the same way.
        ComicSectionEntity entity = sectionAdapter.getItem(currentSectionPos);
        Log.e(TAG, "saveHistory:" + firstVisibleItem);
        HistoryEntity history = new HistoryEntity();
        history.setType(1);
        history.setEnd_time(firstVisibleItem);
        history.setRelease_time(currentSectionPos);
        history.setDrama(entity.getChapter_name());
        history.setVod_remarks(comic.getComic_remarks());
        history.setVod_id(comic.getComic_id());
        history.setName(comic.getComic_name());
        history.setPic(comic.getComic_pic());
        HistoryManager.saveHistory(history);
    }

    public static void start(Context mContext, ComicsEntity comic) {
        // If history exists for this comic, it resumes there through the id overload, which does
        // not pass the comic object, so loadData fetches it.
        HistoryEntity history = HistoryManager.findHistoryByVodId(comic.getComic_id());
        if (history != null) {
            start(mContext, comic.getComic_id(), (int) history.getRelease_time(), (int) history.getEnd_time());
        } else {
            Intent intent = new Intent(mContext, ComicWatchActivity.class);
            intent.putExtra("comic", comic);
            intent.putExtra("comic_id", comic.getComic_id());
            mContext.startActivity(intent);
        }
    }

    /**
     * Same resume rule as above, keyed only by id.
     */
    public static void start(Context mContext, int id) {
        HistoryEntity history = HistoryManager.findHistoryByVodId(id);
        if (history != null) {
            start(mContext, id, (int) history.getRelease_time(), (int) history.getEnd_time());
        } else {
            Intent intent = new Intent(mContext, ComicWatchActivity.class);
            intent.putExtra("comic_id", id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens a given chapter at its top; scrollPos is not set and defaults to 0.
     */
    public static void start(Context mContext, ComicsEntity comic, int currentSectionPos) {
        Intent intent = new Intent(mContext, ComicWatchActivity.class);
        intent.putExtra("comic", comic);
        intent.putExtra("pos", currentSectionPos);
        intent.putExtra("comic_id", comic.getComic_id());
        mContext.startActivity(intent);
    }

    /**
     * Carries only ids and positions, so the activity relies on loadData for the comic details.
     */
    public static void start(Context mContext, int comicId, int currentSectionPos, int scrollpos) {
        Intent intent = new Intent(mContext, ComicWatchActivity.class);
        intent.putExtra("pos", currentSectionPos);
        intent.putExtra("comic_id", comicId);
        intent.putExtra("scrollPos", scrollpos);
        mContext.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads "comic_id", which every start puts in. It reloads only when the comic or the
        // section differs from what is showing.
        int id = intent.getIntExtra("comic_id", 0);
        int pos = intent.getIntExtra("pos", 0);
        if (id != comic_id || currentSectionPos != pos) {
            currentSectionPos = pos;
            comic_id = id;
            setUpComicView();
            loadData();
        }
    }

    /**
     * Kept in a field so the loaded callback can call showAd on the same instance.
     */
    public SjmFullScreenVideoAd sjmFullScreenVideoAd;

    private void showAd() {
        // A new ad object is created and loaded on each qualifying chapter change.
        sjmFullScreenVideoAd = new SjmFullScreenVideoAd(this, ADUtils.getFullScreenAdId(), new SjmFullScreenVideoAdListener() {
            @Override
            public void onSjmAdError(SjmAdError sjmAdError) {

            }

            @Override
            public void onSjmAdLoaded() {
                // The ad is shown as soon as it finishes loading.
                sjmFullScreenVideoAd.showAd();
            }

            @Override
            public void onSjmAdShow() {

            }

            @Override
            public void onSjmAdClicked() {

            }

            @Override
            public void onSjmAdClosed() {
                // The counter is refreshed only when the ad is closed; ADUtils uses it to decide
                // whether the next chapter change shows an ad.
                ADUtils.refreshFullAdCount();
            }

            @Override
            public void onSjmAdVideoComplete() {

            }

            @Override
            public void onSjmAdVideoCached() {

            }
        });
        sjmFullScreenVideoAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends the debounced stream, so no history save runs after the activity is
        // destroyed.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
    }
}
