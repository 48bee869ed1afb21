/*
 * A plain Serializable bean with no ORMLite annotations, so it is not mapped to a table here and
 * is filled entirely through its setters. It groups a user, a FPeng entry with its base, crops,
 * area and picture, the FMinWendu and FMaxWendu strings, a status, a plan year and two dates.
 * Every field is a reference type, so each one stays null until it is set.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

public class TabSymeviaPengInfo implements Serializable {
    private String FUserId;
    private String FUserName;
    private String FPengId;
    private String FPengName;
    private String FBaseId;
    private String FBaseName;
    private String FCrops;
    private String FArea;
    private String FPicUrl;
    private Date FTimeStamp;
    /**
     * Both FWendu values are strings, so no numeric range or min-to-max ordering is enforced;
     * callers comparing them must parse the strings first.
     */
    private String FMinWendu;
    private String FMaxWendu;
    /**
     * FTime and FTimeStamp are separate Date fields with no link between them; neither is set
     * automatically.
     */
    private Date FTime;
    private String FStatus;
    /**
     * FPlanYear is kept as a string, so it carries no date check or arithmetic.
     */
    private String FPlanYear;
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
    public void setFTimeStamp(Date FTimeStamp){
    this.FTimeStamp = FTimeStamp;
    }
    /**
     * java.util.Date is mutable and this getter returns the stored object itself, so changing the
     * returned Date also changes this bean.
     */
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

    public String getFPlanYear() {
        return FPlanYear;
    }

    public void setFPlanYear(String fPlanYear) {
        FPlanYear = fPlanYear;
    }
}
