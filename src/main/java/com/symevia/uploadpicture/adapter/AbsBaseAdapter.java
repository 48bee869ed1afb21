/*
 * Keeps a list of items behind an Android BaseAdapter, so subclasses only have to write getView.
 * Most mutators come in two forms. The plain form only edits mList, and the AndNotify form also
 * calls notifyDataSetChanged so attached views redraw. Callers that use the plain forms must call
 * notifyDataSetChanged themselves.
 */
package com.symevia.uploadpicture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	protected Context mContext;
	protected LayoutInflater mInflater;
	
	
	
	public AbsBaseAdapter(Context context) {
		super();
		mList = new ArrayList<T>();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * The given list replaces the empty one and is held by reference. It must be non-null, and
	 * later edits made through either reference are shared.
	 */
	public AbsBaseAdapter(Context context,List<T> list) {
		this(context);
		mList=list;
	}
	
	 public final List<T> getData() {
		 return mList;
	}
	
	public void setDataAndNotify(List<T> list) {
		mList=list;
		notifyDataSetChanged();
	}
	public void setData(List<T> list) {
		mList=list;
	}
	public void addDataAndNotify(List<T> list) {
		if(list != null) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public void addData(List<T> list) {
		if(list != null) {
			mList.addAll(list);
		}
	}
	public void addData(T t){
		if(t!=null)mList.add(t);
	}
	/**
	 * Inserts the item at index 0 so it is shown first; a null item is ignored.
	 */
	public void addDataToHeader(T t){
		if(t!=null)
		{
			if(mList.isEmpty()) mList.add(t);
			else mList.add(0, t);
		}
	}
	public void addDataToHeader(List<T> list){
		if(list!=null && !list.isEmpty())
		{
			if(mList.isEmpty()) mList.addAll(list);
			else mList.addAll(0, list);
		}
	}
	
	public void addDataAndNotify(T t) {
		addData(t);
		notifyDataSetChanged();
	}
	public void addDataToHeaderAndNotify(T t) {
		addDataToHeader(t);
		notifyDataSetChanged();
	}
	public void addDataToHeaderAndNotify(List<T> list) {
		addDataToHeader(list);
		notifyDataSetChanged();
	}
	
	/**
	 * i must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException.
	 */
	public void addDataAndNotify(int i,T t){
		if(t!=null)
		{
			mList.add(i, t);
			notifyDataSetChanged();
		}
	}
	public void removeData(T t) {
		if(t != null) {
			mList.remove(t);
		}
	}
	public void removeDataAndNotify(T t) {
		if(t != null) {
			mList.remove(t);
			notifyDataSetChanged();
		}
	}
	public void clearDataAndNotify() {
		if(mList!=null){
			mList.clear();
			notifyDataSetChanged();
		}
	}
	public void clearData() {
		if(mList!=null){
			mList.clear();
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public T getItem(int position) {
		return mList.get(position);
	}
	/**
	 * The id is the position, so an item's id changes whenever items are inserted or removed
	 * before it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
