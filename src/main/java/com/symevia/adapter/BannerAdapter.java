/*
 * Adapter for a looping picture banner. It reports an effectively unbounded count and maps each
 * position back onto the list with a modulo, so the carousel can keep scrolling in one direction.
 * A click on a picture is passed to an optional OnFlowItemClickListener together with that
 * picture's map and position.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.util.Tool;

import java.util.List;
import java.util.Map;

/**
 * 推荐Banner的Adapter
 */
public class BannerAdapter extends BaseAdapter {
    private OnFlowItemClickListener mListener;
    private Activity activity;
    private Handler handler;
    private List<Map> list;
    public BannerAdapter(Activity activity, List<Map> list) {
        this.activity = activity;
        this.list = list;
    }
    public BannerAdapter(Activity activity, List<Map> list,Handler handler) {
        this.activity = activity;
        this.list = list;
        this.handler=handler;
    }
    public void setOnFlowItemClickListener(OnFlowItemClickListener l) {
        mListener = l;
    }
    @Override
    public int getCount() {
        // Integer.MAX_VALUE positions make the banner appear endless, and getView folds each one
        // back onto the real list.
        return Integer.MAX_VALUE;
    }
    @Override
    public Map getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The position is reduced modulo the list size, so position 7 with 3 banners shows item 1.
        // The list must not be empty, because the modulo divides by its size.
        final Map map = list.get(position % list.size());
        if (null == convertView) {
            holder = new Holder();
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem_viewflow, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each map supplies its picUrl entry, which AppConfig turns into the final image url.
        // default_null is used as the placeholder.
        Tool.showBitmap(
                Tool.getImageLoader(),
                AppConfig.getFinalPicUrl((String) map.get("picUrl")),
                holder.imageView,
                Tool.getOptions(R.drawable.default_null),
                R.drawable.default_null);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows exist
                // still receives clicks. It gets the raw position, not the folded index.
                if (null != mListener) {
                    mListener.onFlowItemClick(map, position);
                }
            }
        });
        return convertView;
    }
    public interface OnFlowItemClickListener {
        void onFlowItemClick(Map map, int position);
    }
 
    private class Holder {
        public ImageView imageView;
        public TextView text;
    }
}
