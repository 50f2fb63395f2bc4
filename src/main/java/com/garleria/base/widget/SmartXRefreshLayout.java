/*
 * A SmartRefreshLayout subclass that exposes the inherited mFooterNoMoreData flag through a public
 * getter.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartXRefreshLayout extends SmartRefreshLayout {

    public SmartXRefreshLayout(Context context) {
        super(context);
    }


    public SmartXRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public boolean isFooterNoMoreData() {
        // This returns the value inherited from the parent layout without changing it.
        return mFooterNoMoreData;
    }
}
