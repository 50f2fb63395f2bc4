/*
 * Shows one community post with its comment thread. The post's details fill a header view added to
 * the comments list and a compact top bar that fades in after scrolling. loadData asks for the
 * details and the first comments page at the same time. Commenting and liking work only after the
 * details have arrived, because they need dynamicEntity's topic id. Comment pages are tracked in
 * page, which refresh resets, load-more advances, and a failed load-more rolls back.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.crop.BitmapUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.base.widget.swipe.OnSimpleLoadListener;
import com.garleria.base.widget.swipe.SwipeRecyclerView;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.CommentEntity;
import com.torrino.zhuanzhuan.entity.DynamicEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.adapter.CommentsAdapter;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import java.util.List;

public class CommunityDetailActivity extends BaseActivity {
    public static final String TAG = "CommunityDetailActivity";
    @BindView(R.id.iv_avatar_small)
    public ImageView ivAvatarSmall;
    @BindView(R.id.tv_header_name)
    public TextView tvHeaderName;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.tv_zan)
    public TextView tvZan;
    @BindView(R.id.ll_header)
    public LinearLayoutCompat llHeader;
    @BindView(R.id.status_child_bar)
    public View statusChildBar;
    @BindView(R.id.rv_list)
    public SwipeRecyclerView rvList;
    /**
     * Post id read from the launching intent; −1 when the extra is absent.
     */
    public int id;
    public int page = 1;
    /**
     * Total vertical scroll of the comments list in pixels, built up from each scroll delta.
     */
    public int scrollY;
    /**
     * Last visibility applied to the top bar, so a repeated value doesn't restart the fade.
     */
    public boolean lastIsShow = false;
    public TextView tvCommentsCount;
    public View header;
    public CommentsAdapter baseQuickAdapter;
    /**
     * Post details, null until the detail request succeeds.
     */
    public DynamicEntity dynamicEntity;

    @Override
    public int getResId() {
        return R.layout.activity_community_detail;
    }


    @Override
    public void initViews() {
        hideActionBar();
        // From KitKat the layout draws under the status bar, so the placeholder view is sized to
        // the bar's height; older versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusChildBar.getLayoutParams().height = DisplayUtil.getBarHeight(this);
            statusChildBar.requestLayout();
        } else {
            statusChildBar.setVisibility(View.GONE);
        }
        // Read before any request, since both the detail and comment requests send this id.
        id = getIntent().getIntExtra("id", -1);
        rvList.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new CommentsAdapter(false, true);
        // The post header scrolls as the first row of the comments list and carries its own
        // comment counter.
        header = View.inflate(this, R.layout.layout_community_detail_header, null);
        tvCommentsCount = header.findViewById(R.id.tv_comments_count);
        baseQuickAdapter.addHeaderView(header);
        rvList.getRecyclerView().setAdapter(baseQuickAdapter);
        rvList.setOnLoadListener(new OnSimpleLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestData(false);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; requestData's error handler rolls it back if the
                // request fails.
                page++;
                requestData(false);
            }

            @Override
            public void onReRequest() {
                loadData();
            }
        });
        rvList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Summed deltas approximate the list's offset. The top bar appears once it passes
                // 50dp, which is 150px at density 3.
                scrollY = scrollY + dy;
                int toDp = DisplayUtil.dip2px(CommunityDetailActivity.this, 50);
                isShowHeader(scrollY > toDp);
            }
        });
        // Normally still null here, so the header is filled when loadData's detail request
        // returns.
        if (dynamicEntity != null)
            setUpHeader(dynamicEntity);
    }

    private void isShowHeader(boolean isShow) {
        // Scroll events arrive continuously, so the fade only starts when visibility actually
        // flips; it then animates alpha to 1 or 0 over 300ms.
        if (lastIsShow == isShow) return;
        lastIsShow = isShow;
        llHeader.animate().alpha(lastIsShow ? 1 : 0).setDuration(300).start();
    }

    /**
     * Writes the post into both the list header and the top bar: avatar and name appear in each.
     * Count fields are then set, and the picture section depends on how many pictures there are.
     */
    private void setUpHeader(DynamicEntity dynamicEntity) {
        ImageView ivAvatar = header.findViewById(R.id.iv_avatar);
        GlideUtils.showImageViewToCircle(CommunityDetailActivity.this, R.drawable.icon_avatar_default, dynamicEntity.getTopic_avatar(), ivAvatar);
        GlideUtils.showImageViewToCircle(CommunityDetailActivity.this, R.drawable.icon_avatar_default, dynamicEntity.getTopic_avatar(), ivAvatarSmall);
        TextView tvName = header.findViewById(R.id.tv_name);
        tvName.setText(dynamicEntity.getTopic_name());
        tvHeaderName.setText(dynamicEntity.getTopic_name());
        TextView tvContent = header.findViewById(R.id.tv_content);
        tvContent.setText(dynamicEntity.getTopic_content());
        TextView tvTime = header.findViewById(R.id.tv_time);
        tvTime.setText(dynamicEntity.getCreate_time_str());

        tvMessage.setText(String.valueOf(dynamicEntity.getComment_num()));
        tvZan.setText(String.valueOf(dynamicEntity.getTopic_up()));
        // The selected state of the like button reflects whether the post is already liked.
        tvZan.setSelected(dynamicEntity.isDiggo());

        ImageView bigImage = header.findViewById(R.id.iv_big);
        List<String> topicPics = dynamicEntity.getTopic_pic_slide();
        if (topicPics != null && !topicPics.isEmpty()) {
            // A single picture is shown full width with its own aspect ratio. Two or more go into
            // a three-column grid of rounded thumbnails.
            if (topicPics.size() == 1) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                        .asBitmap()
                        .placeholder(R.drawable.img_placeholder_2)
                        .error(R.drawable.img_placeholder_2);

                requestBuilder.load(topicPics.get(0));
                // A custom target, rather than a plain ImageView, lets the placeholder, error and
                // loaded bitmaps each pass through setBigImage, so the view is resized at every
                // stage.
                requestBuilder.into(new BaseTarget<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                setBigImage(BitmapUtil.drawableToBitmap(placeholder), bigImage);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                setBigImage(BitmapUtil.drawableToBitmap(errorDrawable), bigImage);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                setBigImage(resource, bigImage);
                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {
                                if (!Util.isValidDimensions(SIZE_ORIGINAL, SIZE_ORIGINAL)) {
                                    throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648, either provide dimensions in the constructor or call override()");
                                }
                                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {

                            }
                        });
                // Tapping the single picture opens it in the full-screen viewer.
                bigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BigImageViewActivity.start(CommunityDetailActivity.this, topicPics.get(0));
                    }
                });
            } else {
                RecyclerView rvImg = header.findViewById(R.id.rv_img);
                rvImg.setLayoutManager(new GridLayoutManager(this, 3));
                BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_img, topicPics) {
                    @Override
                    public void convert(@NonNull BaseViewHolder helper, String item) {
                        ImageView imageView = (ImageView) helper.itemView;
                        GlideUtils.showImageViewToRound(CommunityDetailActivity.this, R.drawable.img_placeholder_3, item, imageView, 8);
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The viewer gets the whole picture list and starts at the tapped
                        // position.
                        BigImageViewActivity.start(CommunityDetailActivity.this, adapter.getData(), position);
                    }
                });
                rvImg.setAdapter(adapter);
            }
        }
        tvCommentsCount.setText(String.valueOf(dynamicEntity.getComment_num()));
    }

    /**
     * Fixes the width at the screen width minus 24dp and scales the height by the bitmap's aspect
     * ratio. On a 1080px screen at density 3 the width is 1008; an 800×600 bitmap then gets 1008 /
     * 800 × 600 = 756px. The float cast prevents integer division from truncating the ratio.
     */
    private void setBigImage(@NonNull Bitmap resource, ImageView imageView) {
        Bitmap bitmap = resource;
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int targetWidth = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 24);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = targetWidth;
        layoutParams.height = (int) ((float) targetWidth / bitmapWidth * bitmapHeight);
        imageView.requestLayout();
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Issues the detail request and the first comments request together, so either may finish
     * first.
     */
    @Override
    public void loadData() {
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getDynamicDetails(id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<DynamicEntity>(this) {
                    @Override
                    public void onSuccess(final Root<DynamicEntity> root) {
                        dynamicEntity = root.getData();
                        setUpHeader(dynamicEntity);
                    }
                });
        page = 1;
        requestData(false);
    }

    @Override
    @OnClick({R.id.iv_child_back, R.id.tv_comment, R.id.tv_message, R.id.tv_zan})
    public void onClick(View view) {
        // Both the comment entry and the message count open the same comment dialog.
        switch (view.getId()) {
            case R.id.tv_zan:
                zan();
                break;
            case R.id.iv_child_back:
                finish();
                break;
            case R.id.tv_comment:
            case R.id.tv_message:
                CommentsDialog dialog = new CommentsDialog(this);
                dialog.setListener(new CommentsDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        addComment(content);
                    }
                });
                dialog.show();
                break;
        }
    }

    private void addComment(String content) {
        // The comment needs the post's topic id, so nothing is sent before the details have
        // loaded.
        if (dynamicEntity == null) return;
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .sendDiscussCommentReply(dynamicEntity.getTopic_id(), 0, 0, content)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<CommentEntity>() {
                    @Override
                    public void onSuccess(Root<CommentEntity> root) {
                        CommentEntity data = root.getData();
                        // The server's returned comment goes in at the top of the list, and the
                        // list scrolls there so the new comment is visible.
                        baseQuickAdapter.addData(0, data);
                        rvList.getRecyclerView().scrollToPosition(0);
                        rvList.showContent();
                    }
                });
    }

    /**
     * Sends a like toggle for the post; a no-op until the details have loaded.
     */
    private void zan() {
        if (dynamicEntity == null) return;
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .zanComment(dynamicEntity.getTopic_id())
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<DynamicEntity>(this) {
                    @Override
                    public void onSuccess(final Root<DynamicEntity> root) {
                        DynamicEntity data = root.getData();
                        // The liked flag is flipped locally, while the count is taken from the
                        // server's response.
                        dynamicEntity.setDiggo(!dynamicEntity.isDiggo());
                        dynamicEntity.setTopic_up(data.getTopic_up());
                        tvZan.setText(String.valueOf(dynamicEntity.getTopic_up()));
                        tvZan.setSelected(dynamicEntity.isDiggo());
                    }
                });
    }

    private void requestData(boolean showProgress) {
        // Remembers which page this request was for, so the error handler can tell whether page
        // has since been changed by another request.
        final int requestPage = page;
        RetrofitManager.getInstance()
                .create(HttpService.class)
                .getDynamicCommentList(page, 20, id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<List<CommentEntity>>(showProgress, page, rvList, baseQuickAdapter) {
                    // super.onSuccess gets the response first; showContent then puts the list
                    // widget into its content state.
                    @Override
                    public void onSuccess(final Root<List<CommentEntity>> root) throws Exception {
                        super.onSuccess(root);
                        rvList.showContent();
                        List<CommentEntity> data = root.getData();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // A failed load-more is rolled back, so a retry asks for the same page.
                        if (requestPage > 1 && CommunityDetailActivity.this.page == requestPage)
                            CommunityDetailActivity.this.page = requestPage - 1;
                    }
                });
    }

    /**
     * Launches the detail screen for the post with the given id, passed as the "id" extra that
     * initViews reads.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}
