/*
 * Shows a numeric score as text followed by five star images, some filled.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;

public class ScoreView extends LinearLayoutCompat {
    public ScoreView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * An empty or null score returns early and keeps the current children. A non-numeric string
     * makes Double.parseDouble throw NumberFormatException after the old children are already
     * removed.
     */
    public void setScore(String score) {
       if(TextUtils.isEmpty(score)){
           return;
       }
        removeAllViews();
        double v = Double.parseDouble(score);
        int fullStart = 5;
        // Maps the score to filled stars in bands of 2: above 8 gives 5, (6,8] gives 4, (4,6]
        // gives 3, (2,4] gives 2, and 2 or below gives 1. Example: "7.5" gives 4 filled stars and
        // 1 empty.
        if (v <= 8 && v > 6) {
            fullStart = 4;
        } else if (v <= 6 && v > 4) {
            fullStart = 3;
        } else if (v <= 4 && v > 2) {
            fullStart = 2;
        } else if (v <= 2) {
            fullStart = 1;
        }


        TextView textView=new TextView(getContext());
        textView.setTextSize(10);
        textView.setTextColor(Color.parseColor("#FC5F64"));
        textView.setText(score);
        addView(textView);

        // Always five stars, each 2dp from its left neighbour; the first fullStart stars use the
        // checked drawable.
        for (int i = 0; i < 5; i++) {
            MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(), 2);
            ImageView imageView = new ImageView(getContext());
            if (i < fullStart) {
                imageView.setImageResource(R.drawable.icon_star_checked);
            } else {
                imageView.setImageResource(R.drawable.icon_star);
            }
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
        }

    }
}
