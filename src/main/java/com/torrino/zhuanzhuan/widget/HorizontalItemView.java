/*
 * Shows a horizontal row with a title, an optional hint, an optional left icon, a right arrow and
 * a switch, set up from XML attributes. Every constructor leads to the three-argument one. That
 * constructor copies the attributes into public fields, and init then inflates the row, binds the
 * child views and applies those fields once. Changing the fields later has no effect on screen.
 * When showSwitch is set, the switch replaces the arrow and the hint.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrino.baozi.cy.R;

public class HorizontalItemView extends LinearLayout {
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @BindView(R.id.iv_pic)
    public ImageView ivPic;

    @BindView(R.id.iv_right)
    public ImageView ivRight;

    @BindView(R.id.switch_button)
    public SwitchButton switchButton;

    /**
     * These fields are a snapshot of the attributes and are applied only in init. showSwitch, for
     * example, cannot be toggled afterwards through the field.
     */
    public String title;
    public String hint;
    public boolean hintVisible;
    public int iconRes;
    public boolean showSwitch;
    public int rightIconRes;

    public HorizontalItemView(Context context) {
        this(context, null);
    }

    public HorizontalItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable indices: 0 is the left icon, 1 the hint, 2 hint visibility, 3 the title and 4
        // showSwitch.
        TypedArray array = context.obtainStyledAttributes(attrs, com.torrino.zhuanzhuan.R.styleable.HorizontalItemView);
        // If no array is returned, every field keeps its Java default: null texts, hintVisible
        // false, iconRes 0, showSwitch false and rightIconRes 0.
        if (array != null) {
            title = array.getString(3);
            hint = array.getString(1);
            // The default is true, so a row with no visibility attribute shows its hint.
            hintVisible = array.getBoolean(2, true);
            iconRes = array.getResourceId(0, 0);
            showSwitch = array.getBoolean(4, false);
            // The right icon always comes from this drawable, not from an attribute.
            rightIconRes = R.drawable.right_arrow;
            // The array is recycled before init because all the values it needs have already been
            // copied into fields.
            array.recycle();
        }
        init(context);
    }

    public final void init(Context context) {
        // attachToRoot is true, so the layout's children become children of this LinearLayout.
        // bind has to come after this, because it searches this view for the ids.
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item, this, true);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvHint.setText(hint);
        tvHint.setVisibility(hintVisible ? VISIBLE : GONE);
        // Zero means no icon was given. In that case the left image keeps whatever visibility the
        // layout declares.
        if (iconRes != 0) {
            ivPic.setVisibility(VISIBLE);
            ivPic.setImageResource(iconRes);
        }
        ivRight.setImageResource(rightIconRes);
        // This overrides the earlier hint setting. With hintVisible true and showSwitch true, the
        // hint first becomes VISIBLE and then GONE here.
        if (showSwitch){
            ivRight.setVisibility(GONE);
            tvHint.setVisibility(GONE);
        }
        switchButton.setVisibility(showSwitch ? VISIBLE : GONE);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    /**
     * Only the text changes. A hint hidden by hintVisible false or by showSwitch stays hidden.
     */
    public void setHintText(String text) {
        tvHint.setText(text);
    }
}
