package com.symevia.adapter;

/**
 * The guide's pager adapter: GuideActivity only declares a field of this type and pages with its
 * own GuideFragmentAdapter.
 */
public class GuidPagerAdapter {
}
