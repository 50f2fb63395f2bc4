/*
 * Builds one tab entry from a layout holding an icon, a label and a small badge view. The
 * three-argument constructor reads icon, text color, text and drawable padding from XML attributes
 * into public fields, then inflates the layout into itself, binds the child views and applies
 * those fields. The setters update the stored field and the matching child together. Selection is
 * passed down to the icon and label so their own state-based drawables or colors can react.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrino.zhuanzhuan.R;

public class MineTabItemView extends LinearLayoutCompat {

    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvCount)
    public View tvCount;

    public int src;
    public int textColor;
    public String text;
    public float drawablePadding;

    public MineTabItemView(Context context) {
        this(context, null);
    }

    public MineTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When attrs is null, as with the one-argument constructor, the array still resolves and
        // every default applies: ic_launcher_background, white, null text and zero padding.
        TypedArray backgroung = context.obtainStyledAttributes(attrs, R.styleable.MineTabItemView);
        if (backgroung != null) {
            src = backgroung.getResourceId(R.styleable.MineTabItemView_android_src, R.drawable.ic_launcher_background);
            textColor = backgroung.getColor(R.styleable.MineTabItemView_android_textColor, Color.WHITE);
            text = backgroung.getString(R.styleable.MineTabItemView_android_text);
            drawablePadding = backgroung.getDimension(R.styleable.MineTabItemView_android_drawablePadding,0);
            // Recycling here is fine because every value is already copied into a field.
            backgroung.recycle();
        }
        // init reads src, text, textColor and drawablePadding, so it must run only after they are
        // filled.
        init(context);
    }

    private void init(Context context) {

        // Passing this with attachToRoot true adds the inflated children straight into this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.widget_mine_tab_item, this, true);
        // Fills ivIcon, tvText and tvCount; any use of them before this line would hit null.
        ButterKnife.bind(this);

        ivIcon.setImageResource(src);
        tvText.setText(text);
        tvText.setTextColor(textColor);
        // Only a nonzero padding replaces the label's params, so width and height become
        // wrap_content and any values from the inflated layout are dropped; 8.7px becomes an 8px
        // top margin after the int cast.
        if (drawablePadding!=0) {
            MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) drawablePadding;
            tvText.setLayoutParams(layoutParams);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space.
     */
    public void setReadPointVisible(boolean visible) {
        if (visible) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ivIcon.setSelected(selected);
        tvText.setSelected(selected);
    }

    public void setColor(int color) {
    }

    /**
     * Keeps the field in step with the displayed image.
     */
    public void setSrc(int src) {
        this.src = src;
        ivIcon.setImageResource(src);
    }

    public void setText(String text) {
        this.text = text;
        tvText.setText(text);
    }
}
