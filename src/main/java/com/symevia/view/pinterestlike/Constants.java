/*
 * Fixed settings for a two-column picture grid, its load batch size and a delayed handler message.
 */
package com.symevia.view.pinterestlike;

public class Constants {

    //所有列列数
    public static final int COLUMN_COUNT = 2;

    //所有列总数
    public static final int PICTURE_TOTAL_COUNT = 10000;

    //每次加载个数
    public static final int PICTURE_COUNT_PER_LOAD = 30;

    //处理控件大小改变的事件
    public static final int HANDLER_WHAT = 1;
    public static final int MESSAGE_DELAY = 200;

}
