/*
 * Search page: a two-column list of past searches, a text field with live title suggestions below
 * it, and a button whose label switches between cancel and search. Every text change updates that
 * label, shows or hides the suggestion list and requests matching titles. A suggestion, a history
 * entry, the keyboard's search key or the button all end in search, which opens
 * SearchResultActivity, saves the key and reloads the history. baseQuickAdapter holds the history
 * strings shown in rvList, and keywordsAdapter holds the suggested videos shown in rvKeyword.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.rv_keyword)
    public RecyclerView rvKeyword;
    public BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;
    public BaseQuickAdapter<VideoEntity, BaseViewHolder> keywordsAdapter;

    @Override
    public int getResId() {
        return R.layout.activity_search;
    }

    @Override
    public void loadData() {

    }


    private void clickSearch() {
        // The button's label decides its action: while it reads the cancel label, which is set
        // when the field is empty, a tap closes the page; otherwise the field's text is searched.
        CharSequence text = tvSearch.getText();
        if (TextUtils.equals(text, "取消")) {
            finish();
            return;
        }
        search(etContent.getText().toString());
    }

    private void initKeywordList() {
        rvKeyword.setLayoutManager(new LinearLayoutManager(this));
        keywordsAdapter = new BaseQuickAdapter<VideoEntity, BaseViewHolder>(R.layout.layout_movie_list_keyword) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, VideoEntity item) {
                helper.setText(R.id.tv_title, item.getVod_name());
            }
        };

        // Copying the title into the field also fires the text watcher; focus is then dropped and
        // that title is searched.
        keywordsAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoEntity item = (VideoEntity) adapter.getItem(position);
            etContent.setText(item.getVod_name());
            etContent.clearFocus();
            search(etContent.getText().toString());
        });
        rvKeyword.setAdapter(keywordsAdapter);
    }

    private void requestKeywords(String key) {
        // Asks for page 1 with up to 100 matches for key, passing the "up" argument as given. The
        // result replaces the whole suggestion list, and focus returns to the field.
        RetrofitManager.getInstance().create(HttpService.class)
                .getMoviesList(1, 100, key, "up")
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<ListRoot<VideoEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<VideoEntity>> data) throws Exception {
                        super.onSuccess(data);
                        keywordsAdapter.setNewData(data.getData().getList());
                        etContent.requestFocus();
                    }
                });
    }

    private void search(String key) {
        // Opens the results page first, then stores the key and reloads the history so the new
        // entry is listed when the user comes back.
        SearchResultActivity.start(this, key);
        SettingConfigsUtils.addSearchHistory(key);
        baseQuickAdapter.setNewData(SettingConfigsUtils.getSearchHistory());

    }

    @Override
    public void initViews() {
        hideActionBar();
        showStatusBar();
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_search_record_item) {
            @Override
            public void convert(BaseViewHolder helper, String item) {

                helper.setText(R.id.tv_title, item);
            }
        };
        rvList.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            search(baseQuickAdapter.getItem(position));
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text switches the button to cancel and hides suggestions; any other text
                // switches it to search and shows them. A request is made in both cases, including
                // for an empty string.
                if (s.toString().length() == 0) {
                    tvSearch.setText("取消");
                    rvKeyword.setVisibility(View.GONE);
                } else {
                    tvSearch.setText("搜索");
                    rvKeyword.setVisibility(View.VISIBLE);
                }
                requestKeywords(s.toString());
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search; returning
                // false leaves the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(etContent.getText().toString())) {
                        search(etContent.getText().toString());
                    }
                }
                return false;
            }
        });

        // Fills the history list from settings. initKeywordList runs after this, so
        // keywordsAdapter exists only from here on and must be set before any text change reaches
        // requestKeywords.
        baseQuickAdapter.setNewData(SettingConfigsUtils.getSearchHistory());
        initKeywordList();
    }

    @OnClick({R.id.tv_search, R.id.iv_clear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                clickSearch();
                break;
            case R.id.iv_clear:
                // Clears the saved history, then reloads the list from settings so it shows what
                // is stored.
                SettingConfigsUtils.clearHistory();
                baseQuickAdapter.setNewData(SettingConfigsUtils.getSearchHistory());
                break;
        }
    }


}
