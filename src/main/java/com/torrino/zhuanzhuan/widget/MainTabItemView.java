/*
 * Shows a tab entry made of an icon, a label and a message-count badge, set up from XML attributes
 * read in the constructor. init inflates the layout, binds the views and applies the icon, text
 * and optional colour. The setters update both the stored field and the view. setSelected passes
 * selection on to the icon and label so their state-based drawables and colours switch.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrino.baozi.cy.R;

public class MainTabItemView extends LinearLayoutCompat {
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;

    @BindView(R.id.tv_text)
    public TextView tvText;

    @BindView(R.id.tv_msg_num)
    public TextView tvMsgNum;

    /**
     * Stored copies of the current icon resource, label colours and text. The matching setters
     * keep them in step with the views.
     */
    public int src;
    public ColorStateList textColor;
    public String text;

    public MainTabItemView(Context context) {
        this(context, null);
    }

    public MainTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, com.torrino.zhuanzhuan.R.styleable.MainTabItemView);
        if (array != null) {
            // When the icon attribute is absent, the home tab selector is used. The styleable
            // indices are 0 for the icon, 1 for the text and 2 for the colour.
            src = array.getResourceId(0, R.drawable.selector_tab_home);
            // This is null when the attribute is absent. init then leaves the label colour as the
            // layout declares it.
            textColor = array.getColorStateList(2);
            text = array.getString(1);
            array.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_main_tab, this, true);
        ButterKnife.bind(this);
        ivIcon.setImageResource(src);
        tvText.setText(text);
        if (textColor != null){
            tvText.setTextColor(textColor);
        }
    }

    public void setColor(int colorId) {
        // Loads a ColorStateList, so if colorId names a selector, the label still changes colour
        // with its selected state.
        textColor = ContextCompat.getColorStateList(getContext(), colorId);
        tvText.setTextColor(textColor);
    }

    /**
     * The badge shows the number as text and hides it only for zero. INVISIBLE keeps its space, so
     * 0 hides the badge without moving anything, 5 shows "5", and a negative value such as -3
     * shows "-3".
     */
    public void setMessageNum(int num) {
        tvMsgNum.setText(String.valueOf(num));
        tvMsgNum.setVisibility(num == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The superclass updates this view's state first. The icon and label are then marked selected
     * explicitly so their selectors follow the tab.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ivIcon.setSelected(selected);
        tvText.setSelected(selected);
    }

    public void setSrc(int src) {
        this.src = src;
        ivIcon.setImageResource(src);
    }

    public void setText(String text) {
        this.text = text;
        tvText.setText(text);
    }
}
