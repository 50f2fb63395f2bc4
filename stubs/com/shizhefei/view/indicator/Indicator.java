package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shizhefei ViewPagerIndicator library (not served by any registry): the adapter
 * and listener types of a tab strip that this app uses.
 */
public interface Indicator {

    /** Makes one tab view per position. */
    abstract class IndicatorAdapter {
        ScrollIndicatorView indicator;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Rebuilds the tabs of the strip this adapter is set on. */
        public void notifyDataSetChanged() {
            if (indicator != null) {
                indicator.notifyDataSetChanged();
            }
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** The shorter name some callers use for the same listener. */
    interface OnItemSelectListener extends OnItemSelectedListener {
    }

    /** Told for each tab how far it is selected, from 0 (not) to 1 (fully), also while paging. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
