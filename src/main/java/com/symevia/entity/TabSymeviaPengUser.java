/*
 * A plain Serializable bean with no ORMLite annotations that joins a user to a FPeng entry. It
 * holds base, crop, area and picture data, FWendu strings, start and end dates, a scheme type and
 * id, a home id, and lists of index-top entries and product images. It repeats most of the fields
 * of TabSymeviaPengInfo and adds FPuId, FName, showBottom, the scheme fields and the two lists.
 * All state is set through the setters. Only showBottom has an initial value; every other field
 * starts null.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TabSymeviaPengUser implements Serializable{
    private String FPuId;
    private String FPengId;
    private String FPengName;
    private String FUserId;
    private String FUserName;
    private String FBaseId;
    private String FName;
    /**
     * showBottom is a primitive boolean initialised to false, so unlike the other fields it can
     * never be null; when an object is deserialized, the value is restored from the stream rather
     * than from this initializer.
     */
    private boolean showBottom = false;
    private String FBaseName;
    private String FCrops;
    private String FArea;
    private String FPicUrl;
    private Date FTimeStamp;
    private String FMinWendu;
    private String FMaxWendu;
    private Date FTime;
    private String FStatus;
    /**
     * FStartTime and FEndTime are separate, so nothing checks that the start comes before the end;
     * either one can also be null.
     */
    private Date FStartTime;
    private Date FEndTime;
    private String FSchemeType; //计划状态
    /**
     * When the object is serialized, both lists go with it, so their elements must be
     * Serializable; TabSymeviaIndexTop is, and TabMallProductImage must be as well, or
     * NotSerializableException is thrown.
     */
    private List<TabSymeviaIndexTop> tabSymeviaIndexTops;
    private List<TabMallProductImage> tabMallProductImages;
    private String FHomeId;//家庭农场id
    /**
     * FSchemeId sits beside FSchemeType with no check that the two agree.
     */
    private String FSchemeId;

    public String getFHomeId() {
        return FHomeId;
    }

    public void setFHomeId(String fHomeId) {
        FHomeId = fHomeId;
    }

    public String getFSchemeId() {
        return FSchemeId;
    }

    public void setFSchemeId(String fSchemeId) {
        FSchemeId = fSchemeId;
    }

    /**
     * Returns the held list reference itself, so changes made through it affect this object; it is
     * null until set.
     */
    public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
        return tabSymeviaIndexTops;
    }

    public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
        this.tabSymeviaIndexTops = tabSymeviaIndexTops;
    }


    /**
     * Same reference sharing as the index-top list: the caller gets the stored list, which is null
     * until setTabMallProductImages is called.
     */
    public List<TabMallProductImage> getTabMallProductImages() {
        return tabMallProductImages;
    }

    public void setTabMallProductImages(List<TabMallProductImage> tabMallProductImages) {
        this.tabMallProductImages = tabMallProductImages;
    }

    public void setFPuId(String FPuId){
    this.FPuId = FPuId;
    }
    public String getFPuId(){
    return this.FPuId;
    }
    public void setFPengId(String FPengId){
    this.FPengId = FPengId;
    }
    public String getFPengId(){
    return this.FPengId;
    }
    public void setFPengName(String FPengName){
    this.FPengName = FPengName;
    }
    public String getFPengName(){
    return this.FPengName;
    }
    public void setFUserId(String FUserId){
    this.FUserId = FUserId;
    }
    public String getFUserId(){
    return this.FUserId;
    }
    public void setFUserName(String FUserName){
    this.FUserName = FUserName;
    }
    public String getFUserName(){
    return this.FUserName;
    }
    public void setFBaseId(String FBaseId){
    this.FBaseId = FBaseId;
    }
    public String getFBaseId(){
    return this.FBaseId;
    }
    public void setFBaseName(String FBaseName){
    this.FBaseName = FBaseName;
    }
    public String getFBaseName(){
    return this.FBaseName;
    }
    public void setFCrops(String FCrops){
    this.FCrops = FCrops;
    }
    public String getFCrops(){
    return this.FCrops;
    }
    public void setFArea(String FArea){
    this.FArea = FArea;
    }
    public String getFArea(){
    return this.FArea;
    }
    public void setFPicUrl(String FPicUrl){
    this.FPicUrl = FPicUrl;
    }
    public String getFPicUrl(){
    return this.FPicUrl;
    }

    public void setFTimeStamp(Date FTimeStamp){
    this.FTimeStamp = FTimeStamp;
    }
    public Date getFTimeStamp(){
    return this.FTimeStamp;
    }
    public void setFMinWendu(String FMinWendu){
    this.FMinWendu = FMinWendu;
    }
    public String getFMinWendu(){
    return this.FMinWendu;
    }
    public void setFMaxWendu(String FMaxWendu){
    this.FMaxWendu = FMaxWendu;
    }
    public String getFMaxWendu(){
    return this.FMaxWendu;
    }
    public void setFTime(Date FTime){
    this.FTime = FTime;
    }
    public Date getFTime(){
    return this.FTime;
    }
    public void setFStatus(String FStatus){
    this.FStatus = FStatus;
    }
    public String getFStatus(){
    return this.FStatus;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    /**
     * The is-prefix follows the JavaBeans rule for boolean properties, so property-based tools see
     * a readable property named showBottom.
     */
    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public String getFSchemeType() {
        return FSchemeType;
    }

    public void setFSchemeType(String fSchemeType) {
        FSchemeType = fSchemeType;
    }

    /**
     * Returns the stored mutable Date itself, so changing the returned value changes this bean's
     * start time.
     */
    public Date getFStartTime() {
        return FStartTime;
    }

    public void setFStartTime(Date fStartTime) {
        FStartTime = fStartTime;
    }

    public Date getFEndTime() {
        return FEndTime;
    }

    public void setFEndTime(Date fEndTime) {
        FEndTime = fEndTime;
    }
}
