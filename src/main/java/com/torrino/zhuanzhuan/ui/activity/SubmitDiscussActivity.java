/*
 * Lets the user publish a post: pick a category, write text, attach pictures, and tap the title
 * bar's right text to submit. loadData fills channelEntities from the server, and tapping the
 * category label opens a choice dialog built from those names. The chosen index goes into
 * currentTypePos. clickRightText checks that index and the content, then sends the category's
 * type_id, the text and the picture URLs, and closes the screen once the server accepts.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.torrino.zhuanzhuan.R;
import com.torrino.zhuanzhuan.entity.ChannelEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.widget.TakePicContainer;
import com.torrino.zhuanzhuan.widget.dialog.CommonChooseDialog;

import app.avatar.Callback;

import java.util.ArrayList;
import java.util.List;

public class SubmitDiscussActivity extends BaseActivity {

    @BindView(R.id.take_pic)
    public TakePicContainer takePic;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.et_content)
    public AppCompatEditText etContent;

    /**
     * Stays null until the category request succeeds; until then, taps on the category label are
     * ignored.
     */
    public List<ChannelEntity> channelEntities;
    /**
     * -1 means no category has been chosen yet; any other value is an index into channelEntities,
     * set only by the dialog callback.
     */
    public int currentTypePos = -1;

    @Override
    public int getResId() {
        return R.layout.activity_submit_discuss;
    }

    @Override
    public void initViews() {
        setTitle("发布帖子");
        setRightText("发布");
    }

    @Override
    public void clickRightText(View v) {
        // Guards the channelEntities.get call below, which would fail with an index of -1.
        if (currentTypePos == -1) {
            ToastUtils.show("请先选择分类");
            return;
        }

        String content = etContent.getText().toString();
        // isEmpty only rejects null or zero-length text, so content made only of spaces still gets
        // through.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入帖子内容");
            return;
        }

        String picUrls = takePic.getPicUrls();
        // The progress bar shows while the request is in flight. Only onSuccess is overridden, so
        // errors are handled entirely by HttpObserver and the screen stays open.
        RetrofitManager.getInstance().create(HttpService.class)
                .submitDiscuss(channelEntities.get(currentTypePos).getType_id(), content, picUrls)
                .compose(ProgressTransformer.<Root<Object>>applyProgressBar(this))
                .compose(new HttpTransformer<Root<Object>>(this))
                .subscribe(new HttpObserver<Object>(this) {
                    @Override
                    public void onSuccess(Root<Object> t) {
                        ToastUtils.show("发布成功");
                        // The screen closes only after the server confirms, so the user's input
                        // survives a failed request.
                        SubmitDiscussActivity.this.finish();
                    }
                });
    }

    @Override
    public void loadData() {
        // No progress transformer is used here, so the categories load without blocking the UI.
        RetrofitManager.getInstance().create(HttpService.class).getCategoryList(3)
                .compose(new HttpTransformer<Root<ListRoot<ChannelEntity>>>(this))
                .subscribe(new HttpObserver<ListRoot<ChannelEntity>>(this) {
                    @Override
                    public void onSuccess(Root<ListRoot<ChannelEntity>> t) {
                        channelEntities = t.getData().getList();
                    }
                });
    }

    @OnClick(R.id.tv_type)
    public void onClick() {
        if (channelEntities == null) return;
        // Names are added in list order, so a dialog position maps straight to a list index; for
        // example, choosing the second row gives 1, which reads channelEntities.get(1).
        List<String> data = new ArrayList<>();
        for (int i = 0; i < channelEntities.size(); i++) {
            data.add(channelEntities.get(i).getType_name());
        }

        // Passing currentTypePos lets the dialog show the current choice; it is -1 the first time
        // the dialog opens.
        CommonChooseDialog dialog = new CommonChooseDialog(this, "选择分类", data, currentTypePos);
        dialog.setCallback(new Callback<Integer>() {
            @Override
            public void onCallBack(Integer integer) {
                currentTypePos = integer;
                tvType.setText(channelEntities.get(currentTypePos).getType_name());
            }
        });
        dialog.show();
    }
}
