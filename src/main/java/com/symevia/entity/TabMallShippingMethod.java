/*
 * Describes one shipping method row for ORMLite in tab_mall_shipping_method: name, icon,
 * description, sort order, a default delivery corporation id and two price and weight pairs, first
 * and continue. The setters for the sort order and both weights replace null with 0, while the
 * price setters keep null as given. So once set, the Integer fields are never null but the Double
 * fields may be.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "tab_mall_shipping_method")
public class TabMallShippingMethod  implements Serializable{
    /**
     * 唯一id
     */
    @DatabaseField(columnName = "f_id", width = 64)
    private String FId;
    /**
     * 创建时间
     */
    @DatabaseField(columnName = "f_create_date")
    private Date FCreateDate;
    /**
     *  修改时间
     */
    @DatabaseField(columnName = "f_modify_date")
    private Date FModifyDate;
    /**
     * 排序
     */
    @DatabaseField(columnName = "f_order")
    private Integer FOrder;
    /**
     * The continue price pairs with FContinueWeight below; this class stores both but computes no
     * freight from them.
     */
    @DatabaseField(columnName = "f_continue_price")
    private Double FContinuePrice;
    @DatabaseField(columnName = "f_continue_weight")
    private Integer FContinueWeight;
    /**
     * 描述
     */
    @DatabaseField(columnName = "f_description",width =65535)
    private String FDescription;
    /**
     * The first price pairs with FFirstWeight; both are plain values with no check that they are
     * positive.
     */
    @DatabaseField(columnName = "f_first_price")
    private Double FFirstPrice;
    @DatabaseField(columnName = "f_first_weight")
    private Integer FFirstWeight;
    @DatabaseField(columnName = "f_icon",width = 255)
    private String FIcon;
    /**
     * 名称
     */
    @DatabaseField(columnName = "f_name",width = 255)
    private String FName;
    /**
     * 默认的物流
     */
    @DatabaseField(columnName = "f_default_delivery_corp",width = 64)
    private String FDefaultDeliveryCorp;

    public void setFId(String FId){
        this.FId=FId;
    }
    public String getFId(){
        return FId;
    }
    public void setFCreateDate(Date FCreateDate){
        this.FCreateDate=FCreateDate;
    }
    public Date getFCreateDate(){
        return FCreateDate;
    }
    public void setFModifyDate(Date FModifyDate){
        this.FModifyDate=FModifyDate;
    }
    public Date getFModifyDate(){
        return FModifyDate;
    }
    /**
     * Null becomes 0: setFOrder(null) then getFOrder() returns 0, so code that unboxes getFOrder()
     * after this call cannot hit a null.
     */
    public void setFOrder(Integer FOrder){
        this.FOrder=FOrder==null?0:FOrder;
    }
    public Integer getFOrder(){
        return FOrder;
    }
    /**
     * Unlike the weight setters, this keeps null, so getFContinuePrice() can still return null.
     */
    public void setFContinuePrice(Double FContinuePrice){
        this.FContinuePrice=FContinuePrice;
    }
    public Double getFContinuePrice(){
        return FContinuePrice;
    }
    public void setFContinueWeight(Integer FContinueWeight){
        this.FContinueWeight=FContinueWeight==null?0:FContinueWeight;
    }
    public Integer getFContinueWeight(){
        return FContinueWeight;
    }
    public void setFDescription(String FDescription){
        this.FDescription=FDescription;
    }
    public String getFDescription(){
        return FDescription;
    }
    public void setFFirstPrice(Double FFirstPrice){
        this.FFirstPrice=FFirstPrice;
    }
    public Double getFFirstPrice(){
        return FFirstPrice;
    }
    /**
     * Same null-to-0 rule as setFContinueWeight: setFFirstWeight(null) stores 0.
     */
    public void setFFirstWeight(Integer FFirstWeight){
        this.FFirstWeight=FFirstWeight==null?0:FFirstWeight;
    }
    public Integer getFFirstWeight(){
        return FFirstWeight;
    }
    public void setFIcon(String FIcon){
        this.FIcon=FIcon;
    }
    public String getFIcon(){
        return FIcon;
    }
    public void setFName(String FName){
        this.FName=FName;
    }
    public String getFName(){
        return FName;
    }
    public void setFDefaultDeliveryCorp(String FDefaultDeliveryCorp){
        this.FDefaultDeliveryCorp=FDefaultDeliveryCorp;
    }
    public String getFDefaultDeliveryCorp(){
        return FDefaultDeliveryCorp;
    }
}
