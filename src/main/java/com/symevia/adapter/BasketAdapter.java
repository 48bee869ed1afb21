/*
 * Adapter for the shopping cart list that links each row's controls to its TabMallCartItem and to
 * the hosting BasketFragment. Changing the quantity writes the item back through
 * TabMallCartItemHelper and asks the fragment to recompute the total. Toggling the checkbox
 * changes only the item's in-memory selection before the same recomputation, and the delete icon
 * hands the item to the fragment. If the fragment is null, rows still update their items, but no
 * total or delete follows.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.config.AppConfig;
import com.symevia.db.helper.TabMallCartItemHelper;
import com.symevia.entity.TabMallCartItem;
import com.symevia.fragment.BasketFragment;
import com.symevia.util.Tool;
import com.symevia.view.NumberButton;

import java.util.List;

public class BasketAdapter extends BaseAdapter {
	
    private Activity activity;
    private TabMallCartItemHelper cartItemHelper;
    private List<TabMallCartItem> list;
    private  BasketFragment fragment;
    public BasketAdapter(Activity activity, List<TabMallCartItem> list,BasketFragment fragment,TabMallCartItemHelper cartItemHelper) {
        this.activity = activity;
        this.list = list;
        this.fragment=fragment;
        this.cartItemHelper=cartItemHelper;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabMallCartItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView. Each listener set below is
        // therefore bound to this position's item, and no listener from another row stays
        // attached.
        Holder holder = new Holder();
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_basket, null);
        holder.box = (CheckBox) view.findViewById(R.id.list_select);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.desc= (TextView)view. findViewById(R.id.desc);
        holder.price = (TextView) view.findViewById(R.id.price);
        holder.image = (ImageView) view.findViewById(R.id.image);
        holder.num = (NumberButton) view.findViewById(R.id.purchase_number);
        holder.delete = (ImageView) view.findViewById(R.id.delete);
        view.setTag(holder);
        final TabMallCartItem item = getItem(position);
        holder.name.setText(item.getFProductName());
        holder.desc.setText(item.getFProductSpec());
        holder.price.setText("￥" + item.getFPrice());
        holder.num.setValue(item.getFQuantity());
        // A purchase limit caps the number button only when it is set and positive. A null or 0
        // limit leaves the button's own maximum in place.
        if(item.getFLimited()!=null&&item.getFLimited()>0){
        	holder.num.setMaxNum(item.getFLimited());
        }
        holder.num.setChangeListener(new NumberButton.NumberChangeListener() {
			
			@Override
			public void onPurchaseNumChange(int number) {
				// The new quantity is stored on the item and persisted before the fragment is
				// asked for the sum.
				item.setFQuantity(number);
				cartItemHelper.update(item);
				if(fragment!=null){
					fragment.getSumPrice();
				}
			}
		});
        // The checked state is restored before the listener is attached, so setting it does not
        // trigger a recalculation.
        holder.box.setChecked(item.isSelect());
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				item.setSelect(isChecked);
				if(fragment!=null){
					fragment.getSumPrice();
				}
			}
		});
        holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fragment!=null){
				  fragment.deleteCart(item);
				}
				
			}
		});
        // Product images use the channel url form and the default_channel placeholder.
        Tool.showBitmap(
                Tool.getImageLoader(),
                AppConfig.getFinalChannelUrl(item.getFProductImage()),
                holder.image,
                Tool.getOptions(R.drawable.default_channel),
                R.drawable.default_channel);
        return view;
    }

    private class Holder {
        public CheckBox box;
        public TextView name;
        public TextView desc;
        public TextView price;
        public ImageView image;
        public NumberButton num;
        public ImageView delete;
    }

}
