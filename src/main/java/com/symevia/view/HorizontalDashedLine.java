/*
 * Draws a light-gray dashed horizontal line along the top edge of the view, from x 0 to the screen
 * width rather than the view's own width.
 */
package com.symevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.symevia.util.DisplayUtil;

/** 
 * 水平虚线
 */
public class HorizontalDashedLine extends View {
	/**
	 * Kept only so onDraw can ask DisplayUtil for the screen width.
	 */
	private Context context;

    public HorizontalDashedLine(Context context, AttributeSet attrs) {  
        super(context, attrs);
        this.context=context;
    }  
    
    public HorizontalDashedLine(Context context) {
    	super(context);
    	this.context=context;
	}
    
    public HorizontalDashedLine(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	Paint paint1 = new Paint();
    	paint1.setStyle(Style.STROKE);
    	paint1.setColor(Color.LTGRAY);
    	
    	Path path1 = new Path();
    	path1.moveTo(0, 0);
    	path1.lineTo(DisplayUtil.getScreenWidth(context), 0);
    	// The intervals alternate 10 pixels drawn and 10 skipped, starting 1 pixel into the
    	// pattern; the effect shows only because the paint style is STROKE.
    	PathEffect effects = new DashPathEffect(new float[] { 10, 10, 10, 10},1); 
    	paint1.setPathEffect(effects);
    	
    	canvas.drawPath(path1, paint1);
    }

}
