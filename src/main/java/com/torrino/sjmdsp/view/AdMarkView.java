/*
 * Draws the small "ad" mark with its own layout and a rounded, filled background. The background
 * color comes from strokeColor if a caller set it, and otherwise from defaultStrokeColor. onLayout
 * builds the rounded-rectangle drawable the first time and again each time the layout changes, so
 * a color set before layout takes effect.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torrino.sjmdaly.R;

public class AdMarkView extends LinearLayout {


    /**
     * An ARGB hex string with 0x90 alpha, about 56% opaque, in a light grey.
     */
    public String defaultStrokeColor = "#90CCCCCC";
    public String strokeColor;
    public ShapeDrawable cornerDrawable;

    public String getCornerStrokeColor() {
        // Color.parseColor throws IllegalArgumentException if this string is not a valid color.
        return strokeColor != null ? strokeColor : defaultStrokeColor;
    }


    public AdMarkView(Context context) {
        super(context);
    }

    public AdMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the mark's layout; the one- and three-argument
        // constructors leave the view empty.
        LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_mark, this, true);
    }

    public AdMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The drawable is rebuilt only on the first layout or when the bounds changed, so a
        // strokeColor set later applies only on the next changed layout.
        if (cornerDrawable == null || changed) {
            // All four corners use a radius of 4 pixels on both axes, as pairs of x and y radii.
            float[] roundArray = {4, 4, 4, 4, 4, 4, 4, 4};
            RectF outerR = new RectF(0, 0, 0, 20);
            RoundRectShape rr = new RoundRectShape(roundArray, outerR, null);
            cornerDrawable = new ShapeDrawable(rr);
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));//设置内容填充颜色
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL);//实心
            Rect rect = new Rect(0, 0, 0, 0);
            cornerDrawable.setPadding(rect);//设置内容相对于控件的填充
            setBackgroundDrawable(cornerDrawable);
        }
    }
}
