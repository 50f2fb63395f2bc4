package app.norlalio.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleria.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.Indicator;

/**
 * One text tab per string, in order.
 */
public class StringListAdapter extends Indicator.IndicatorAdapter {

    public final String[] titles;

    public StringListAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = DisplayUtil.dip2px(parent.getContext(), 10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(titles[position]);
        return textView;
    }
}
