/*
 * Pairs a list of TabSymeviaIndexTop entries with a list of TabMallProductPrerelease entries so
 * both travel together as one result. Both lists start null, and the setters keep the given list
 * references rather than copies.
 */
package com.symevia.entity;

import java.util.List;

public class TabMallProductIndexPrere {
	private List<TabSymeviaIndexTop> tabSymeviaIndexTops;
	private List<TabMallProductPrerelease> tabMallProductPrereleases;

	public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
		return tabSymeviaIndexTops;
	}

	public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
		this.tabSymeviaIndexTops = tabSymeviaIndexTops;
	}

	public List<TabMallProductPrerelease> getTabMallProductPrereleases() {
		return tabMallProductPrereleases;
	}

	public void setTabMallProductPrereleases(
			List<TabMallProductPrerelease> tabMallProductPrereleases) {
		this.tabMallProductPrereleases = tabMallProductPrereleases;
	}
	

}
