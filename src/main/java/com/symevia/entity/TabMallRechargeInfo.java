/*
 * Holds one recharge order as a serializable value object: the user, the order and merchant
 * numbers, payment type text, the order total, the recharge method, amount, account, handling fee,
 * times and status. No persistence annotations are present, so any mapping to storage happens
 * outside this class. Every accessor stores or returns its field directly, except the status
 * setter, which turns null into 0.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 充值表
 */
 public class TabMallRechargeInfo implements  Serializable{
    /**
     * All fields start as null, so each getter returns null until its setter has been called with
     * a value.
     */
    private String FId;
    private String FUserId;
    private String FUserName;
    /**
     *  订单号
     */
    private String FOrderNo;
    /**
     * 商户订单号
     */
    private String FDealNo;
    /**
     * 支付类型的信息
     */
    private String FOrderInfo;
    /**
     * 创建时间
     */
    private Date FCreateTime;
    /**
     * 订单总金额
     */
    private Double FOrderMoney;
    /**
     * 充值方式id
     */
    private String FRechargetypeId;
    /**
     * 充值方式
     */
    private String FRechargetypeName;
    /**
     * 充值时间
     */
    private Date FRechargeTime;
    /**
     * 充值金额
     */
    private Double FRechargeMoney;
    /**
     * 充值账号
     */
    private String FRechargeAccount;
    /**
     * 手续费
     */
    private Double FHandingFee;
    /**
     * 充值状态
     */
    private Integer FRechargeStatus;

    public void setFId(String FId){
        this.FId=FId;
    }
    public String getFId(){
        return FId;
    }
    public void setFUserId(String FUserId){
        this.FUserId=FUserId;
    }
    public String getFUserId(){
        return FUserId;
    }
    public void setFUserName(String FUserName){
        this.FUserName=FUserName;
    }
    public String getFUserName(){
        return FUserName;
    }
    public void setFOrderNo(String FOrderNo){
        this.FOrderNo=FOrderNo;
    }
    public String getFOrderNo(){
        return FOrderNo;
    }
    public void setFDealNo(String FDealNo){
        this.FDealNo=FDealNo;
    }
    public String getFDealNo(){
        return FDealNo;
    }
    public void setFOrderInfo(String FOrderInfo){
        this.FOrderInfo=FOrderInfo;
    }
    public String getFOrderInfo(){
        return FOrderInfo;
    }
    /**
     * Date values are kept by reference, so a caller that later changes the passed Date also
     * changes this record's time.
     */
    public void setFCreateTime(Date FCreateTime){
        this.FCreateTime=FCreateTime;
    }
    public Date getFCreateTime(){
        return FCreateTime;
    }
    /**
     * Money fields are boxed Double and may hold null; unboxing one for arithmetic then throws
     * NullPointerException.
     */
    public void setFOrderMoney(Double FOrderMoney){
        this.FOrderMoney=FOrderMoney;
    }
    public Double getFOrderMoney(){
        return FOrderMoney;
    }
    public void setFRechargetypeId(String FRechargetypeId){
        this.FRechargetypeId=FRechargetypeId;
    }
    public String getFRechargetypeId(){
        return FRechargetypeId;
    }
    public void setFRechargetypeName(String FRechargetypeName){
        this.FRechargetypeName=FRechargetypeName;
    }
    public String getFRechargetypeName(){
        return FRechargetypeName;
    }
    public void setFRechargeTime(Date FRechargeTime){
        this.FRechargeTime=FRechargeTime;
    }
    public Date getFRechargeTime(){
        return FRechargeTime;
    }
    public void setFRechargeMoney(Double FRechargeMoney){
        this.FRechargeMoney=FRechargeMoney;
    }
    public Double getFRechargeMoney(){
        return FRechargeMoney;
    }
    public void setFRechargeAccount(String FRechargeAccount){
        this.FRechargeAccount=FRechargeAccount;
    }
    public String getFRechargeAccount(){
        return FRechargeAccount;
    }
    /**
     * The fee is stored on its own; nothing here subtracts it from or adds it to FRechargeMoney or
     * FOrderMoney.
     */
    public void setFHandingFee(Double FHandingFee){
        this.FHandingFee=FHandingFee;
    }
    public Double getFHandingFee(){
        return FHandingFee;
    }
    /**
     * Null is stored as 0: setFRechargeStatus(null) followed by getFRechargeStatus() returns 0,
     * while a record whose setter was never called still returns null.
     */
    public void setFRechargeStatus(Integer FRechargeStatus){
        this.FRechargeStatus=FRechargeStatus==null?0:FRechargeStatus;
    }
    public Integer getFRechargeStatus(){
        return FRechargeStatus;
    }
}
