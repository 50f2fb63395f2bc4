/*
 * Shows one comic's details and a horizontal strip of its chapters, and launches the reader from a
 * chosen chapter. The comic either arrives as a serializable extra, which fills the header at
 * once, or is fetched by comic_id in loadData when the extra is absent. Chapters are always
 * fetched by comic_id, with a count large enough to cover the saved position pos. The result is
 * kept in list for the chapter dialog. Clicks on a chapter, in the dialog or on the continue
 * button all start ComicWatchActivity with the comic and a chapter index.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ComicSectionEntity;
import com.torrino.zhuanzhuan.entity.ComicsEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.MainTitleView;
import com.torrino.zhuanzhuan.widget.dialog.ComicListDialog;

import java.util.List;

public class ComicDetailActivity extends BaseActivity {
    @BindView(R.id.item_title)
    public MainTitleView itemTitle;
    @BindView(R.id.tv_hots)
    public TextView tvHots;
    @BindView(R.id.tv_class)
    public TextView tvClass;
    @BindView(R.id.tv_zhuigeng_count)
    public TextView tvZhuigengCount;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_tips)
    public MainTitleView tvTips;
    @BindView(R.id.tv_choose_count)
    public TextView tvChooseCount;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tv_current)
    public TextView tvCurrent;
    @BindView(R.id.iv_zhuigeng)
    public ImageView ivZhuigeng;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    /**
     * comic_id drives both network requests, so it is read from its own extra even when the full
     * comic object is present.
     */
    public int comic_id;

    public BaseQuickAdapter<ComicSectionEntity, BaseViewHolder> baseQuickAdapter;
    public ComicsEntity comic;
    public List<ComicSectionEntity> list;
    /**
     * pos is the chapter index to resume from, and it defaults to 0 when the extra is missing.
     */
    public int pos;

    /**
     * comicsEntity must be non-null here, since its id is read directly.
     */
    public static void start(Context context, ComicsEntity comicsEntity, int position) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("comic", comicsEntity);
        intent.putExtra("comic_id", comicsEntity.getComic_id());
        intent.putExtra("pos", position);
        context.startActivity(intent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_comic_detail;
    }

    @Override
    public void initViews() {
        hideActionBar();
        pos = getIntent().getIntExtra("pos", 0);
        comic = (ComicsEntity) getIntent().getSerializableExtra("comic");
        comic_id = getIntent().getIntExtra("comic_id", 0);
        // Chapters scroll horizontally, each shown in a layout_commic_detail_horizentol_item row
        // with a rounded cover.
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        baseQuickAdapter = new BaseQuickAdapter<ComicSectionEntity, BaseViewHolder>(R.layout.layout_commic_detail_horizentol_item) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, ComicSectionEntity item) {
                helper.setText(R.id.tv_title, item.getChapter_name());
                helper.setText(R.id.tv_index, String.valueOf(item.getSort()));
                GlideUtils.showImageViewToRound(ComicDetailActivity.this, R.drawable.img_placeholder_1, item.getChapter_pic(), (ImageView) helper.getView(R.id.iv_img), 10);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        // The adapter position is passed as the chapter index, so it follows the order of list.
        baseQuickAdapter.setOnItemClickListener((adapter, v, position) -> ComicWatchActivity.start(this, comic, position));
        // Without a comic extra the header stays blank until the detail request in loadData
        // succeeds.
        if (comic != null) {
            setUpViews();
        }
    }

    private void setUpViews() {
        GlideUtils.showImageView(this, comic.getComic_pic(), ivImg);
        itemTitle.setText(comic.getComic_name());
        tvHots.setText(String.valueOf(comic.getComic_hits()));
        tvAuthor.setText("作者：" + comic.getComic_author());
        tvClass.setText(comic.getComic_class());
        tvContent.setText(comic.getComic_content());
        tvChooseCount.setText("更新至" + comic.getLast_chapter_name());
        // The status shows the completed label when comic_isend is 1 and the ongoing label for any
        // other value.
        tvTips.setText(comic.getComic_isend() == 1 ? "已完结" : "连载中");
    }

    @Override
    public void loadData() {
        // The detail request runs only when no comic came with the intent.
        if (comic == null)
            RetrofitManager.getInstance().create(HttpService.class)
                    .getComicsDetails(comic_id)
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<ComicsEntity>(this) {
                        @Override
                        public void onSuccess(Root<ComicsEntity> root) {
                            comic = root.getData();
                            setUpViews();
                        }
                    });
        // The requested count rounds pos up past the next multiple of 20, so index pos lies inside
        // it: pos 19 asks for 20, pos 20 for 40 and pos 45 for 60.
        int visibility = pos >= 20 ? (pos / 20 + 1) * 20 : 20;
        RetrofitManager.getInstance().create(HttpService.class)
                .getComicSection(1, visibility, comic_id)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<ComicSectionEntity>>(true, this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ComicSectionEntity>> root) {
                        // The current chapter name is shown only when the list reaches pos.
                        list = root.getData().getList();
                        baseQuickAdapter.setNewData(list);
                        if (pos < list.size()) {
                            tvCurrent.setText(list.get(pos).getChapter_name());
                        }
                    }
                });
    }


    @Override
    @OnClick({R.id.tv_choose_count, R.id.tv_current, R.id.tv_continue, R.id.iv_my_bcak})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_current:
            case R.id.tv_choose_count:
                // Chapter clicks made before the section request has returned are ignored, because
                // the dialog needs the loaded list.
                if (list == null) {
                    return;
                }
                ComicListDialog dialog = new ComicListDialog(this, comic.getComic_isend() == 1 ? "已完结" : "连载中", comic_id, pos, list);
                // The dialog reports a chosen chapter index, which is forwarded to the reader
                // along with the current comic.
                dialog.setCallback(data -> {
                    ComicWatchActivity.start(this, comic, data);
                });
                dialog.show();
                break;
            case R.id.tv_continue:
                // Continue reopens the reader at the saved pos rather than at a chosen chapter.
                ComicWatchActivity.start(this, comic, pos);
                break;
            case R.id.iv_my_bcak:
                finish();
                break;
        }
    }
}
