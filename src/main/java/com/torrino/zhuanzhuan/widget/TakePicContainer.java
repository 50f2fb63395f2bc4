/*
 * Lets the user add pictures to a wrapping FlexboxLayout, with ivAdd kept as its last child. Each
 * picture view stores its path as its tag: getPicUrls joins those tags, and findChildByTag finds a
 * view by path. addPic inserts before the last child, so the add button stays at the end.
 * refreshAddButton hides the button once maxCount pictures are present. The change callback fires
 * when a picture is deleted and when the picker reports onPicked.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.garleria.base.BaseActivity;
import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.glide.GlideUtils;
import com.torrino.baozi.cy.R;

import app.avatar.Callback;
import app.avatar.ImagePicker;

public class TakePicContainer extends RelativeLayout {
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.fl_child_container)
    public FlexboxLayout flContainer;
    /**
     * Used only when obtainStyledAttributes returns null; otherwise it is replaced by the
     * attribute or its default of 6.
     */
    public int maxCount = Integer.MAX_VALUE;
    public Callback<TakePicContainer> callBack;
    public int addBgRes;
    public float itemSize;

    public TakePicContainer(Context context) {
        this(context, null);
    }

    public TakePicContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePicContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta= context.obtainStyledAttributes(attrs,com.torrino.zhuanzhuan.R.styleable.TakePicContainer);
        if(ta!=null){
            // attribute indices: 2 max count, 0 add drawable, 3 item size
            maxCount = ta.getInt(2, 6);
            addBgRes = ta.getResourceId(0,R.drawable.icon_add_pic);
            itemSize = ta.getDimension(3, DisplayUtil.dip2px(context, 60));
            ta.recycle();
        }
        // Comes after the attributes are read, because initView sizes and styles ivAdd from
        // itemSize and addBgRes.
        initView(context);
    }

    /**
     * Adds one picture view tagged with the given path, sized itemSize by itemSize, with a delete
     * button that removes it and notifies the callback.
     */
    public void addPic(String getpath) {
        // Inflated with no parent, so its Flexbox layout params are set explicitly just below.
        final View itemView = inflate(getContext(), R.layout.layout_take_pic_item, null);
        MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams
                (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 8);
        itemView.setLayoutParams(layoutParams);
        ImageView imageView = itemView.findViewById(R.id.iv_img);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width =(int) itemSize;
        params.height =(int) itemSize;
        imageView.requestLayout();
        GlideUtils.showImageViewToRound(getContext(), 0, getpath, imageView, 4);
        itemView.setTag(getpath);
        itemView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent check stops a second tap from firing the callback again for a view
                // already removed.
                if (itemView.getParent() != null) {
                    flContainer.removeView(itemView);

                    if (callBack != null) {
                        callBack.onCallBack(TakePicContainer.this);
                    }
                }
                refreshAddButton();
            }
        });

        // Example: with only ivAdd present the count is 1 and the picture goes to index 0, ahead
        // of the button; with 3 children it goes to index 2.
        if (flContainer.getChildCount() > 0) {
            flContainer.addView(itemView, flContainer.getChildCount() - 1);
        } else {
            flContainer.addView(itemView, 0);
        }

        Log.e("TakePicContainer", "flContainer：" + flContainer.getChildCount());
        refreshAddButton();
    }

    public final View findChildByTag(String tag) {
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            View child = flContainer.getChildAt(i);
            // Tags are Strings set by addPic or onPicked; ivAdd has no tag, so it matches only a
            // null tag.
            if (TextUtils.equals(tag, (CharSequence) child.getTag())) {
                return child;
            }
        }
        return null;
    }

    public final void initView(Context context) {
        inflate(context, R.layout.layout_take_pic, this);
        ButterKnife.bind(this);

        ViewGroup.LayoutParams params = ivAdd.getLayoutParams();
        params.width = (int) itemSize;
        params.height = (int) itemSize;
        ivAdd.requestLayout();
        ivAdd.setBackgroundResource(addBgRes);
    }

    public final void refreshAddButton() {
        // The count excludes ivAdd. Example: with maxCount 6 and 6 pictures there are 7 children,
        // 6 < 6 is false and the button hides.
        ivAdd.setVisibility(flContainer.getChildCount() - 1 < maxCount ? VISIBLE : GONE);
    }

    public int getPicCount() {
        // Subtracts 1 for ivAdd, which stays in the container.
        return flContainer.getChildCount() - 1;
    }

    public String getPicUrls() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            // Skips untagged children such as ivAdd, so only picture paths are joined, for example
            // "a.jpg,b.jpg".
            if (flContainer.getChildAt(i).getTag() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(",");
            }
            builder.append(flContainer.getChildAt(i).getTag());
        }
        return builder.toString();
    }

    @OnClick(R.id.iv_add)
    public void onClick() {
        // The top activity must be a BaseActivity, or the cast throws ClassCastException.
        ImagePicker.launchImagePicker((BaseActivity) ActivityStackManager.getInstance().getTopActivity(), new ImagePicker.ImagePickerCallback() {
            @Override
            public void onPicked(String getpath, String getorigPath) {
                Log.e("TakePicContainer", "getPic:" + getpath);
                // onPicked adds no view: it retags the existing view for the original path with
                // the new path, then notifies the callback.
                View view = TakePicContainer.this.findChildByTag(getorigPath);
                if (view != null) {
                    view.setTag(getpath);
                }
                if (callBack != null) {
                    callBack.onCallBack(TakePicContainer.this);
                }
            }

            @Override
            public void onFailed(String getpath) {
                // onFailed is the path that adds a new picture view for the returned path.
                addPic(getpath);
            }
        });
    }

    @Override
    public void removeAllViews() {
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            View child = flContainer.getChildAt(i);
            if (child == ivAdd) {
                continue;
            }
            flContainer.removeView(child);
            i--;
        }
    }

    public void setMaxCount(int maxCount) {
        // Takes effect the next time refreshAddButton runs.
        this.maxCount = maxCount;
    }

    public void setOnPicChangedCallBack(final Callback<TakePicContainer> callBack) {
        this.callBack = callBack;
    }
}
