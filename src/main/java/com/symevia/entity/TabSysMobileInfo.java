/*
 * Holds a device description: SDK level, model, release string, CPU name, CPU ABI and a timestamp
 * string, with equality based only on CPU ABI and model.
 */
package com.symevia.entity;

public class TabSysMobileInfo {

    private String FId;
    /**
     * A primitive int, so it reads 0 until set and cannot hold null.
     */
    private int FVersionSdk;
    private String FModel;
    private String FVersionRelease;
    private String FCpuName;
    private String FCpuAbi;
    private String FTimeStamp;
    public String getFId() {
        return FId;
    }

    public void setFId(String fId) {
        FId = fId;
    }

    public int getFVersionSdk() {
        return FVersionSdk;
    }

    public void setFVersionSdk(int fVersionSdk) {
        FVersionSdk = fVersionSdk;
    }

    public String getFModel() {
        return FModel;
    }

    public void setFModel(String fModel) {
        FModel = fModel;
    }

    public String getFVersionRelease() {
        return FVersionRelease;
    }

    public void setFVersionRelease(String fVersionRelease) {
        FVersionRelease = fVersionRelease;
    }

    public String getFCpuName() {
        return FCpuName;
    }

    public void setFCpuName(String fCpuName) {
        FCpuName = fCpuName;
    }

    public String getFCpuAbi() {
        return FCpuAbi;
    }

    public void setFCpuAbi(String fCpuAbi) {
        FCpuAbi = fCpuAbi;
    }

    public String getFTimeStamp() {
        return FTimeStamp;
    }

    public void setFTimeStamp(String fTimeStamp) {
        FTimeStamp = fTimeStamp;
    }


    /**
     * 按CPU架构和机型比较
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // instanceof also accepts subclasses, so a subclass instance with the same ABI and model
        // counts as equal.
        if (obj instanceof TabSysMobileInfo) {
            TabSysMobileInfo mobileInfo = (TabSysMobileInfo) obj;
            // Calls equals on this object's own FCpuAbi and FModel, so both must be non-null on
            // the receiver or a NullPointerException is thrown; differing SDK, release, CPU name
            // or timestamp do not affect the result.
            if (FCpuAbi.equals(mobileInfo.getFCpuAbi()) && FModel.equals(mobileInfo.getFModel())) {
                return true;
            }
        }
        return false;
    }
}
