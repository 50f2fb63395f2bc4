package app.norlalio.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garleria.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages of fragments with one text tab per page; titles and fragments line up by index.
 */
public class TabFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    public final List<? extends Fragment> fragments;
    public final String[] titles;
    /** Horizontal padding of each tab, in dp. */
    public final int tabPadding;

    public TabFragmentAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, String[] titles) {
        this(fragmentManager, fragments, titles, 10);
    }

    public TabFragmentAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, String[] titles, int tabPadding) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
        this.tabPadding = tabPadding;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(container.getContext());
        int padding = DisplayUtil.dip2px(container.getContext(), tabPadding);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
