package com.symevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevia.R;

import java.util.List;

/**
 * 把一组文字排成多行的TextView标签，一行放不下就换行；overspread为true时每行columnNum个等宽标签铺满一行。
 * 点击标签回调它在列表中的下标。
 */
public class MultipleTextViewGroup extends ViewGroup {

	public interface OnMultipleTVItemClickListener {
		void onMultipleTVItemClick(View view, int position);
	}

	private OnMultipleTVItemClickListener listener;
	private int textColor;
	private float textSize;
	private int wordMargin, lineMargin;
	private int textBackground;
	private int textPaddingLeft, textPaddingRight, textPaddingTop, textPaddingBottom;
	private boolean overspread;
	private int columnNum;

	public MultipleTextViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextViewGroup);
		textColor = a.getColor(R.styleable.MultipleTextViewGroup_textColorM, Color.DKGRAY);
		textSize = a.getDimension(R.styleable.MultipleTextViewGroup_textSizeM, 14 * getResources().getDisplayMetrics().scaledDensity);
		wordMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textWordMargin, (int) (8 * dp));
		lineMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textLineMargin, (int) (8 * dp));
		textBackground = a.getResourceId(R.styleable.MultipleTextViewGroup_textBackground, 0);
		textPaddingLeft = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingLeft, (int) (8 * dp));
		textPaddingRight = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingRight, (int) (8 * dp));
		textPaddingTop = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingTop, (int) (4 * dp));
		textPaddingBottom = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingBottom, (int) (4 * dp));
		overspread = a.getBoolean(R.styleable.MultipleTextViewGroup_overspread, false);
		columnNum = Math.max(1, a.getInt(R.styleable.MultipleTextViewGroup_columnNum, 4));
		a.recycle();
	}

	public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
		this.listener = listener;
	}

	public void setTextViews(List<String> texts) {
		removeAllViews();
		for (int i = 0; i < texts.size(); i++) {
			final int position = i;
			TextView tv = new TextView(getContext());
			tv.setText(texts.get(i));
			tv.setTextColor(textColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			if (textBackground != 0) {
				tv.setBackgroundResource(textBackground);
			}
			tv.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMultipleTVItemClick(v, position);
					}
				}
			});
			addView(tv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		int childWidthSpec = overspread
				? MeasureSpec.makeMeasureSpec(Math.max(0, (inner - (columnNum - 1) * wordMargin) / columnNum), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/** 按行排放子视图（layout为true时真正摆放），返回需要的总高度 */
	private int place(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight + lineMargin;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + wordMargin;
			lineHeight = Math.max(lineHeight, h);
		}
		return y + lineHeight + getPaddingBottom();
	}
}
