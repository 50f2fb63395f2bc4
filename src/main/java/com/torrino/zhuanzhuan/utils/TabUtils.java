/*
 * Sets up a ScrollIndicatorView's tabs in one call. It adds a text transition listener that moves
 * tab text between a highlight and a normal color and between sizes 20 and 16, and a drawable
 * indicator bar. The two overloads differ only in where the text colors come from.
 */
package com.torrino.zhuanzhuan.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garleria.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.torrino.zhuanzhuan.R;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class TabUtils {


    /**
     * The highlight color comes from the colorLogin resource and normal text is fixed at #666666;
     * otherwise this matches the four-argument overload.
     */
    public static void setUpColorBar(Context context, ScrollIndicatorView scrollIndicatorView) {
        int textColorHighlight = context.getResources().getColor(R.color.colorLogin);
        int textColorNormal = Color.parseColor("#666666");
        // The onTransition override only calls super, so the behaviour is that of
        // OnTransitionTextListener with the colors and sizes chained below.
        scrollIndicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }
        }.setColor(textColorHighlight, textColorNormal).setSize(20, 16));

        // The bar sits at the bottom of the tabs. getHeight and getWidth ignore the tab size they
        // receive and always return the fixed 4 and 11 values passed through DisplayUtil.dip2px.
        scrollIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar((context), R.drawable.bg_indicator_baby, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(context, 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(context, 11);
            }
        });
    }


    /**
     * The caller passes both colors as color ints, the same form the first overload gets from
     * getColor.
     */
    public static void setUpColorBar(Context context, ScrollIndicatorView scrollIndicatorView, int textColorHighlight, int textColorNormal) {
        scrollIndicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }
        }.setColor(textColorHighlight, textColorNormal).setSize(20, 16));

        scrollIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.DrawableBar((context), R.drawable.bg_indicator_baby, ScrollBar.Gravity.BOTTOM) {
            @Override
            public int getHeight(int tabHeight) {
                return DisplayUtil.dip2px(context, 4);
            }

            @Override
            public int getWidth(int tabWidth) {
                return DisplayUtil.dip2px(context, 11);
            }
        });
    }

}
