/*
 * Describes one product review row for ORMLite in the table tab_mall_review_info: each field
 * marked @DatabaseField maps to the named column, with width setting the string column length. The
 * review text, score, reviewer, IP, show flag, linked item and order, plus a reply text, replier
 * id and reply date, all persist this way. Two fields carry no annotation, the product type and
 * the attachment list, so they live only in memory and are not saved or loaded. Accessors store
 * and return values as given, with no checks or defaults.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商品点评表
 */
@DatabaseTable(tableName = "tab_mall_review_info")
public class TabMallReviewInfo  implements Serializable{
    @DatabaseField(columnName = "f_id", width = 64)
    private String FId;
    /**
     * 创建日期
     */
    @DatabaseField(columnName = "f_create_date")
    private Date FCreateDate;
    /**
     * 修改日期
     */
    @DatabaseField(columnName = "f_modify_date")
    private Date FModifyDate;

    /**
     * 商品名字
     */
    @DatabaseField(columnName = "f_product", width =64)
    private String FProduct;
    /**
     * 点评内容
     */
    @DatabaseField(columnName = "f_content", width =255)
    private String FContent;

    /**
     * 商铺
     */
    @DatabaseField(columnName = "f_itemId", width =64)
    private String FItemId;
    /**
     * 申请者的ip
     */
    @DatabaseField(columnName = "f_ip", width =255)
    private String FIp;
    /**
     * 是否显示
     */
    @DatabaseField(columnName = "f_is_show", width =1)
    private String FIsShow;
    /**
     * 点评分数
     */
    @DatabaseField(columnName = "f_score")
    private Integer FScore;
    /**
     * 点评人的姓名
     */
    @DatabaseField(columnName = "f_member", width =64)
    private String FMember;
    /**
     * 点评商品的类型
     */
    private Integer FProductType;
    @DatabaseField(columnName = "f_orders", width = 64)
    private String FOrders;
    /**
     * 回复内容  FAnswerText
     */
    @DatabaseField(columnName = "f_answer_text", width = 1000)
    private String FAnswerText;
    /**
     * 回复人的id  FAnswer
     */
    @DatabaseField(columnName = "f_answer", width = 100)
    private String FAnswer;
    /**
     * 回复日期  FAnswerDate
     */
    @DatabaseField(columnName = "f_answer_date")
    private Date FAnswerDate;

    private List<TabBbsUserAccessory> tabBbsUserAccessorys;

    public List<TabBbsUserAccessory> getTabBbsUserAccessorys() {
        return tabBbsUserAccessorys;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getTabBbsUserAccessorys.
     */
    public void setTabBbsUserAccessorys(List<TabBbsUserAccessory> tabBbsUserAccessorys) {
        this.tabBbsUserAccessorys = tabBbsUserAccessorys;
    }

    public String getFItemId() {
        return FItemId;
    }

    public void setFItemId(String fItemId) {
        FItemId = fItemId;
    }

    public String getFOrders() {
        return FOrders;
    }

    public void setFOrders(String fOrders) {
        FOrders = fOrders;
    }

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
    public void setFContent(String FContent){
        this.FContent=FContent;
    }
    public String getFContent(){
        return FContent;
    }
    public void setFIp(String FIp){
        this.FIp=FIp;
    }
    public String getFIp(){
        return FIp;
    }
    /**
     * The flag is a String held in a column of width 1, so only single-character values fit.
     */
    public void setFIsShow(String FIsShow){
        this.FIsShow=FIsShow;
    }
    public String getFIsShow(){
        return FIsShow;
    }
    /**
     * The score is a boxed Integer with no range check; null and any int value are accepted.
     */
    public void setFScore(Integer FScore){
        this.FScore=FScore;
    }
    public Integer getFScore(){
        return FScore;
    }
    public void setFMember(String FMember){
        this.FMember=FMember;
    }
    public String getFMember(){
        return FMember;
    }

    public String getFProduct() {
        return FProduct;
    }

    public void setFProduct(String FProduct) {
        this.FProduct = FProduct;
    }

    public Integer getFProductType() {
        return FProductType;
    }

    public void setFProductType(Integer fProductType) {
        FProductType = fProductType;
    }

    public String getFAnswerText() {
        return FAnswerText;
    }

    /**
     * FAnswerText, FAnswer and FAnswerDate are set independently; nothing here keeps the reply
     * date in step with the reply text.
     */
    public void setFAnswerText(String fAnswerText) {
        FAnswerText = fAnswerText;
    }

    public String getFAnswer() {
        return FAnswer;
    }

    public void setFAnswer(String fAnswer) {
        FAnswer = fAnswer;
    }

    public Date getFAnswerDate() {
        return FAnswerDate;
    }

    public void setFAnswerDate(Date fAnswerDate) {
        FAnswerDate = fAnswerDate;
    }
}
