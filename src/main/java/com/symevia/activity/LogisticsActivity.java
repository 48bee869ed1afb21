/*
 * Empty activity subclass of BaseActivity that adds no fields or methods.
 */
package com.symevia.activity;

public class LogisticsActivity extends BaseActivity {
}
