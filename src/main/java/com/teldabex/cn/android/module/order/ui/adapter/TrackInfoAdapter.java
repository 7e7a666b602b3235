/*
 * Renders a list of tracking steps as a vertical timeline. Each row reuses its inflated view
 * through a holder kept in the view's tag, and the row's position decides its icon, background and
 * which connector lines show. The first entry gets the current-step icon on white with its upper
 * line hidden. The last entry gets the earlier-step icon on gray with its lower line hidden, and
 * every other entry shows both lines.
 */
package com.teldabex.cn.android.module.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * Replaced by the constructor's list, which is read directly on every call, so changes to that
     * list show once the adapter is notified.
     */
    private List<TrackInfo> tracks = new ArrayList<>();

    public TrackInfoAdapter(Context mContext, List<TrackInfo> mTracks) {
        this.context = mContext;
        this.tracks = mTracks;
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int i) {
        return tracks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id matches the same step only while the list order
        // stays unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TrackViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_item_view_track_item, null);
            viewHolder = new TrackViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_route_icon);
            viewHolder.topLine = convertView.findViewById(R.id.icon_top_line);
            viewHolder.bottomLine = convertView.findViewById(R.id.icon_bottom_line);
            viewHolder.info = (TextView) convertView.findViewById(R.id.tv_route_info);
            // Turns web links, email addresses, phone numbers and map addresses in the step text
            // into tappable links.
            viewHolder.info.setAutoLinkMask(Linkify.ALL);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_route_time);
            convertView.setTag(viewHolder);
        } else {
            // A reused row already carries its holder from the first inflate, so the view lookups
            // are not repeated.
            viewHolder = (TrackViewHolder)convertView.getTag();
        }

        // With a single entry the position is both first and last; this branch wins, so that row
        // keeps its lower line.
        if(i == 0) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.now_icon));
            convertView.setBackgroundColor(Color.WHITE);
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else if (i == tracks.size() - 1) {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.before_icon));
            convertView.setBackgroundColor(Color.parseColor("#F4F5F5"));
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            viewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.before_icon));
            convertView.setBackgroundColor(Color.parseColor("#F4F5F5"));
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        viewHolder.info.setText(tracks.get(i).getContext());
        viewHolder.time.setText(tracks.get(i).getTime());
        return convertView;
    }

    static class TrackViewHolder{
        private ImageView icon;
        private View topLine;
        private View bottomLine;
        private TextView info;
        private TextView time;
    }
}
