/*
 * List adapter for saved delivery addresses, used to show them and let the user pick one. Each row
 * shows the consignee, address type, area, address and phone from a TabMallReceiverInfo. It badges
 * the default address and shows a check mark on the row whose id matches the address passed in as
 * the current selection.
 */
package com.symevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.R;
import com.symevia.entity.TabMallReceiverInfo;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * This is the current choice, and null means no row shows the check mark. Rows are matched to
     * it by FId, not by object identity.
     */
    private TabMallReceiverInfo select;
    private List<TabMallReceiverInfo> list;
    public AddressAdapter(Activity activity, List<TabMallReceiverInfo> list,TabMallReceiverInfo select) {
        this.activity = activity;
        this.list = list;
        this.select=select;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabMallReceiverInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are recycled, and the holder stored in the view's tag saves the view lookups.
        // Because a row can be reused, every field below is set on each call, including the
        // visibility in both branches.
        if (null == convertView) {
            holder = new Holder();
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_address, null);
            holder.realname = (TextView) convertView.findViewById(R.id.realName);
            holder.type = (TextView) convertView.findViewById(R.id.addressType);
            holder.isDefault = (TextView) convertView.findViewById(R.id.isDefault);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.selectView = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TabMallReceiverInfo item = getItem(position);
        holder.realname.setText(item.getFConsignee());
        holder.type.setText(item.getFAddressType());
        // FIsDefault equal to 1 marks the default address. Any other value hides the badge with
        // GONE, so it takes up no space.
        if(item.getFIsDefault()==1){
            holder.isDefault.setText("默认");
            holder.isDefault.setVisibility((View.VISIBLE));
        }else{
            holder.isDefault.setVisibility((View.GONE));
        }
        holder.phone.setText(item.getFPhone());
        // The check mark appears only when a selection exists and its FId equals this row's FId.
        // For example, a selection with FId "7" marks only the row whose FId is "7".
        if(select!=null && select.getFId().equals(item.getFId())){
            holder.selectView.setVisibility(View.VISIBLE);
        }else{
            holder.selectView.setVisibility(View.GONE);
        }
        holder.address.setText(item.getFAddress());
        holder.area.setText(item.getFAreaName());
        holder.phone.setText(item.getFPhone());
        return convertView;
    }

    private class Holder {
        public TextView realname;
        public TextView type;
        public TextView isDefault;
        public TextView area;
        public TextView address;
        public TextView phone;
        public ImageView selectView;

    }

}
