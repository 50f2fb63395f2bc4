package app.norlalio.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleria.base.utils.DisplayUtil;
import com.shizhefei.view.indicator.Indicator;
import com.torrino.zhuanzhuan.entity.PlayerBean;

import java.util.List;

/**
 * One tab per player (line), showing its name; tab i is player i of the list.
 */
public class PlayerListAdapter extends Indicator.IndicatorAdapter {

    public final List<PlayerBean> players;

    public PlayerListAdapter(List<PlayerBean> players) {
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = DisplayUtil.dip2px(parent.getContext(), 12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setText(players.get(position).getName());
        return textView;
    }
}
