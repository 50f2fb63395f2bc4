/*
 * Lets the signed-in user edit their nickname and avatar and save them. initViews fills the name
 * and avatar fields from the cached user info and shows the avatar. It then keeps a completeness
 * hint current as the nickname text changes or an image is picked. Tapping confirm sends the text
 * box content and the current avatar URL through Retrofit and RxJava behind a progress bar. On
 * success it refreshes the cached user info and closes the screen.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.ProgressTransformer;
import com.garleria.base.utils.ToastUtils;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.http.HttpService;

import app.avatar.ImagePicker;

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Working copies of the two profile values that setStatus counts; avatar is also the value
     * submit sends, while the nickname is re-read from the text box.
     */
    public String name;
    public String avatar;

    @Override
    public int getResId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initViews() {
        setTitle("编辑资料");
        // The cast requires UserManager to hold a UserInfoEntity; any other type throws
        // ClassCastException here.
        UserInfoEntity userInfo = (UserInfoEntity) UserManager.get().getUserInfo();
        GlideUtils.showImageViewToCircle(this, R.drawable.icon_camera_default
                , userInfo.getUser_portrait(), ivAvatar);

        etName.setText(userInfo.getUser_name());
        // Set by hand because the watcher is only attached below, so the setText above does not
        // reach afterTextChanged.
        this.name = userInfo.getUser_name();
        this.avatar = userInfo.getUser_portrait();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as filled, including spaces only.
                name = s.toString();
                setStatus();
            }
        });
        // Initial count for the prefilled values, since no text change has fired yet.
        setStatus();
    }

    /** Shows how many of the two profile fields (name, avatar) are filled in. */
    private void setStatus() {
        // Example: name "abc" with an empty avatar gives status 1, shown as 1/2.
        int status = 0;
        if (!TextUtils.isEmpty(name)) {
            status++;
        }
        if (!TextUtils.isEmpty(avatar)) {
            status++;
        }
        tvStatus.setText("资料完善度为" + status + "/2, 赶紧完善吧");
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.iv_avatar, R.id.tv_confirm})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_avatar) {
            ImagePicker.launchImagePicker(this, new ImagePicker.ImagePickerCallback() {
                @Override
                public void onPicked(String imageUrl, String filePath) {
                    // Only the URL is kept here; submit sends it and the count is updated.
                    EditInfoActivity.this.avatar = imageUrl;
                    setStatus();
                }

                @Override
                public void onFailed(String image) {
                    // Shows the image string passed to onFailed in the round avatar view.
                    GlideUtils.showImageViewToCircle(EditInfoActivity.this, R.drawable.icon_camera_default, image, ivAvatar);
                }
            });
        } else if (vId == R.id.tv_confirm) {
            submit();
        }
    }

    private void submit() {
        // Reads the box directly; it matches name because the watcher copies every edit.
        String name1 = etName.getText().toString();
        // Only the nickname is required; avatar may still be empty or null when sent.
        if (TextUtils.isEmpty(name1)) {
            ToastUtils.show("请输入昵称");
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .updateUser(
                        name1
                        , avatar)
                .compose(ProgressTransformer.applyProgressBar(this))
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<Object>(this) {
                    @Override
                    public void onSuccess(Root<Object> root) {
                        // Refreshes cached user info so later reads of UserManager see the saved
                        // profile.
                        UserManager.get().refreshUserInfo();
                        ToastUtils.show("保存成功");
                        finish();
                    }
                });
    }
}
