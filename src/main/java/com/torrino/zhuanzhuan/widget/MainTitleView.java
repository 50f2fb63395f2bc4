/*
 * Shows a single title text inside a ConstraintLayout, with its starting text read from XML
 * attribute index 0. The constructors chain to the three-argument one, which reads the attribute,
 * inflates the layout, binds the text view and shows the text.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrino.baozi.cy.R;

public class MainTitleView extends ConstraintLayout {

    @BindView(R.id.tv_main_title)
    public TextView tvTitle;

    /**
     * Holds only the text from XML. setText updates the view but not this field, so after a call
     * to setText the field and the screen can differ.
     */
    public String text;

    public MainTitleView(@NonNull Context context) {
        this(context, null);
    }

    public MainTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, com.torrino.zhuanzhuan.R.styleable.MainTitleView);
        // If no array is returned, text stays null and the title starts out empty.
        if (array != null) {
            text = array.getString(0);
            array.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view, and bind searches it for the title id, so inflation
        // must come first.
        LayoutInflater.from(context).inflate(R.layout.layout_main_title, this, true);
        ButterKnife.bind(this);
        tvTitle.setText(text);
    }

    public void setText(String text) {
        tvTitle.setText(text);
    }
}
