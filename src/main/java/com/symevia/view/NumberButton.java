/*
 * A compound control with minus and plus buttons around an editable integer field, which keeps the
 * value between minNum and maxNum and reports changes to a NumberChangeListener. The constructor
 * inflates the layout and onFinishInflate looks up the child views. Methods that touch the field
 * or the buttons can run only after that lookup.
 */
package com.symevia.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.symevia.R;

/**
 * 加减数字button
 */
public class NumberButton extends LinearLayout implements OnClickListener {
	private Button down, up;
	private EditText text;
	/**
	 * The defaults allow any value from 1 up; textWeight mirrors the field's layout weight.
	 */
	private int minNum = 1,maxNum = Integer.MAX_VALUE,textWeight=1;
	private NumberChangeListener listener;

	public NumberButton(Context context) {
		this(context, null);
		// Made in code, no inflater calls onFinishInflate to find the buttons and the field.
		onFinishInflate();
	}

	public NumberButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_number_button, this, true);
	}
	
	public void setChangeListener(NumberChangeListener listener){
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		up = (Button) findViewById(R.id.up);
		down = (Button) findViewById(R.id.down);
		text = (EditText) findViewById(R.id.purchase_num);

		up.setOnClickListener(this);
		down.setOnClickListener(this);
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clamps the value as the user types: with min 1 and max 5, clearing the field
				// writes 1 and typing 9 writes 5. Setting the text re-enters this watcher with an
				// in-range value. Text that is not a whole number makes Integer.valueOf throw.
				if(s.toString().trim().equals("")){
					text.setText(minNum+"");
				}else if(Integer.valueOf(s.toString().trim())>maxNum){
					text.setText(maxNum+"");
				}else if(Integer.valueOf(s.toString().trim())<minNum){
					text.setText(minNum+"");
				}
				
				if(listener!=null){
					listener.onPurchaseNumChange(Integer.valueOf(text.getText().toString().trim()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	public int getValue() {
		return Integer.valueOf(text.getText().toString().trim());
	}

	public void setValue(int num){
		text.setText(num+"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up:
			int num = Integer.valueOf(text.getText().toString().trim());
			// Steps only while below the limit, so a field at maxNum ignores the plus button; the
			// minus branch does the same at minNum.
			if(num<maxNum){
				text.setText((num + 1) + "");
				if(listener!=null){
					listener.onPurchaseNumChange(num + 1);//通知监听器
				}
			}
			break;
		case R.id.down:
			int num1 = Integer.valueOf(text.getText().toString().trim());
			if (num1 > minNum) {
				text.setText((num1 - 1) + "");
				if(listener!=null){
					listener.onPurchaseNumChange(num1 - 1);//通知监听器
				}
			}
			break;
		default:
			break;
		}

	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		// Unlike setMaxNum, this does not re-clamp the current value.
		this.minNum = minNum;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
		if(getValue()>maxNum){
			text.setText(maxNum+"");
		}
	}
	
	public int getTextWeight() {
		return textWeight;
	}

	public void setTextWeight(int textWeight) {
		this.textWeight = textWeight;
		// The cast requires the field's parent to be a LinearLayout; otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)text.getLayoutParams();
		lp.weight = textWeight;
		text.setLayoutParams(lp);
	}
	
	public void setEnableEdit(boolean flag){
		text.setEnabled(flag);
		up.setEnabled(flag);
		down.setEnabled(flag);
	}

	public interface NumberChangeListener{
		public void onPurchaseNumChange(int num);
	}
}
