/*
 * A title bar that inflates a fixed layout into itself and binds its back, close, title,
 * right-hand text and image, bottom line, and start and end container children with ButterKnife.
 * Callers configure these views through the getters. setTitleWidth keeps the title centred by
 * giving it equal left and right margins, sized to the wider of the start and end containers once
 * layout has run.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.base.R;
import com.garleria.base.R2;

/**
 * @description 自定义标题栏
 */
public class Actionbar extends RelativeLayout {


    @BindView(R2.id.iv_back)
    public ImageView ivBack;

    @BindView(R2.id.iv_close)
    public ImageView ivClose;

    @BindView(R2.id.tv_actionbar_title)
    public TextView tvTitle;

    @BindView(R2.id.tv_right)
    public TextView tvRight;

    @BindView(R2.id.tv_right_other)
    public TextView tvRightOther;

    @BindView(R2.id.tv_righ_img)
    public ImageView tvRighImg;

    @BindView(R2.id.action_bar_bottom_line)
    public View actionBarBottomLine;
    @BindView(R2.id.ll_start_view)
    public LinearLayout mLlStartView;
    @BindView(R2.id.ll_end_view)
    public LinearLayout mLlEndView;

    public Actionbar(Context context) {
        this(context, null);
    }

    public Actionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors pass through here, so inflation and binding happen once per instance,
     * whichever constructor the framework or the calling code uses.
     */
    public Actionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    private void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this bar. Binding
        // must come after this step, because ButterKnife.bind looks the ids up among those
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_actionbar, this, true);
        ButterKnife.bind(this);

    }

    public View getActionBarBottomLine() {
        return actionBarBottomLine;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvClose() {
        return ivClose;
    }


    public LinearLayout getLlEndView() {
        return mLlEndView;
    }


    public LinearLayout getLlStartView() {
        return mLlStartView;
    }

    public ImageView getTvRighImg() {
        return tvRighImg;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightOther() {
        return tvRightOther;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    //设置标题栏居中显示
    public void setTitleWidth() {
        // The work is posted to the title view's queue so the two container widths are read after
        // a layout pass. Before that pass, getWidth returns 0.
        getTvTitle().post(() -> {
            // Example: a 48px start container and a 120px end container give 120px margins on both
            // sides, so the title stays centred even when the two sides differ in width.
            int width = Math.max(getLlStartView().getWidth(), getLlEndView().getWidth());

            // The cast requires the title's parent to be a RelativeLayout. The requestLayout call
            // below applies the new margins.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTvTitle().getLayoutParams();

            params.setMargins(width, 0, width, 0);

            getTvTitle().requestLayout();
        });


    }

}
