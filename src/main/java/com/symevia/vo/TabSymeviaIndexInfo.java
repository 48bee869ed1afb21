/*
 * Plain holder for four lists of entity records, filled through setters and read back through
 * getters with no checks or copying.
 */
package com.symevia.vo;

import com.symevia.entity.TabSymeviaIndexFunction;
import com.symevia.entity.TabSymeviaIndexGarden;
import com.symevia.entity.TabSymeviaIndexPackage;
import com.symevia.entity.TabSymeviaIndexTop;

import java.util.List;

/**
 * Each list is null until its setter is called. A setter stores the reference it is given, so
 * later changes to that list show through the getter.
 */
public class TabSymeviaIndexInfo {
    /**
     * The top and garden names are singular while the functions and packages names are plural;
     * callers must use each name exactly as written.
     */
    private List<TabSymeviaIndexTop> tabSymeviaIndexTop;

    private List<TabSymeviaIndexFunction> tabSymeviaIndexFunctions;

    private List<TabSymeviaIndexPackage> tabSymeviaIndexPackages;

    private List<TabSymeviaIndexGarden> tabSymeviaIndexGarden;

    public List<TabSymeviaIndexTop> getTabSymeviaIndexTop() {
        return tabSymeviaIndexTop;
    }

    public void setTabSymeviaIndexTop(List<TabSymeviaIndexTop> tabSymeviaIndexTop) {
        this.tabSymeviaIndexTop = tabSymeviaIndexTop;
    }

    public List<TabSymeviaIndexFunction> getTabSymeviaIndexFunctions() {
        return tabSymeviaIndexFunctions;
    }

    public void setTabSymeviaIndexFunctions(List<TabSymeviaIndexFunction> tabSymeviaIndexFunctions) {
        this.tabSymeviaIndexFunctions = tabSymeviaIndexFunctions;
    }

    public List<TabSymeviaIndexPackage> getTabSymeviaIndexPackages() {
        return tabSymeviaIndexPackages;
    }

    public void setTabSymeviaIndexPackages(List<TabSymeviaIndexPackage> tabSymeviaIndexPackages) {
        this.tabSymeviaIndexPackages = tabSymeviaIndexPackages;
    }

    public List<TabSymeviaIndexGarden> getTabSymeviaIndexGarden() {
        return tabSymeviaIndexGarden;
    }

    public void setTabSymeviaIndexGarden(List<TabSymeviaIndexGarden> tabSymeviaIndexGarden) {
        this.tabSymeviaIndexGarden = tabSymeviaIndexGarden;
    }
}
