/*
 * Adapter that draws a user's coupon codes as ticket-shaped rows. Each row shows the product
 * category, price, code and end date. Its background colour comes from the price, and it shows a
 * used or expired stamp according to the coupon's flags.
 */
package com.symevia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.entity.TabMallCouponCode;

import java.util.List;

import org.apache.http.impl.cookie.DateUtils;

/**
 * setBackground below requires API 16, and this annotation silences the lint warning about it for
 * the whole class.
 */
@SuppressLint("NewApi")
public class CouponCodeAdapter extends BaseAdapter {
    private Activity activity;
    private List<TabMallCouponCode> list;
    public CouponCodeAdapter(Activity activity, List<TabMallCouponCode> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabMallCouponCode getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled rows reuse the holder kept in the view's tag instead of looking the views up
        // again.
        if (null == convertView) {
            holder = new Holder();
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_code, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.code= (TextView)convertView.findViewById(R.id.code);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.image = (ImageView)convertView. findViewById(R.id.image);
            holder.outDate = (ImageView)convertView. findViewById(R.id.out_date);
            holder.used=(ImageView)convertView. findViewById(R.id.used);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TabMallCouponCode item = getItem(position);
        holder.name.setText(item.getFProductCategory());
        holder.price.setText("￥" + item.getFPrice());
        // The background is picked by face value: 5 is green, 10 is blue, and 20 or any other
        // price is yellow.
        if(item.getFPrice()==5){
        	convertView.setBackground(activity.getResources().getDrawable(R.drawable.ticket_bg_green));
        }else if(item.getFPrice()==10){
        	convertView.setBackground(activity.getResources().getDrawable(R.drawable.ticket_bg_blue));
        }else if(item.getFPrice()==20){
        	convertView.setBackground(activity.getResources().getDrawable(R.drawable.ticket_bg_yellow));
        }else{
        	convertView.setBackground(activity.getResources().getDrawable(R.drawable.ticket_bg_yellow));
        }
        // FIsUsed is a string in which "0" means unused, and only then is FIsOverdue checked: 0
        // hides the expired stamp and any other value shows it. A used coupon shows the used stamp
        // instead.
        if(item.getFIsUsed().equals("0")){//未使用
        	holder.used.setVisibility(View.GONE);
        	if(item.getFIsOverdue()==0){
        		holder.outDate.setVisibility(View.GONE);
        	}else{
        		holder.outDate.setVisibility(View.VISIBLE);
        	}
        }else{
        	holder.used.setVisibility(View.VISIBLE);
        }
        // The desc field holds only the end date, formatted by Apache HttpClient's DateUtils.
        holder.desc.setText(DateUtils.formatDate(item.getFEndDate(), "yyyy-MM-dd"));
        holder.code.setText(item.getFCode());
        return convertView;
    }

    private class Holder {
        public TextView name;
        public TextView desc;
        public TextView price;
        public TextView code;
        public ImageView image;
        public ImageView used;
        public ImageView outDate;

    }

}
