/*
 * Carries one package record whose annotated fields map to tab_symevia_package_info columns, while
 * the fields without @DatabaseField are never read from or written to the table and hold only what
 * a caller puts in them. The unmapped lists let one object carry related order options, index-top
 * entries, product images and shipping methods that were gathered by other code. Stock is kept as
 * a total, an allocated count and a memo, with the same three columns repeated on
 * TabSymeviaPackageOrder. Because the class is Serializable, any non-null list serializes along
 * with the object, so every element type in those lists must also be Serializable or serialization
 * throws NotSerializableException.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Mapped to tab_symevia_package_info, but no field is marked as id. ORMLite's id-based update,
 * refresh and delete calls cannot be used, so rows are found only by querying column values.
 */
@DatabaseTable(tableName = "tab_symevia_package_info")
public class TabSymeviaPackageInfo implements Serializable {
    /**
     * Without id = true, f_id is an ordinary column here, and this mapping does not make it
     * unique; two objects with the same FId can both be inserted unless the database itself
     * forbids it.
     */
    @DatabaseField(columnName = "f_id", width = 40)
    private String FId;
    @DatabaseField(columnName = "f_name", width = 200)
    private String FName;
    @DatabaseField(columnName = "f_pic_url", width = 100)
    private String FPicUrl;
    @DatabaseField(columnName = "f_create_time")
    private Date FCreateTime;
    @DatabaseField(columnName = "f_create_name", width = 50)
    private String FCreateName;
    @DatabaseField(columnName = "f_status", width = 1)
    private String FStatus;
    @DatabaseField(columnName = "f_order")
    private Integer FOrder;
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp;
    @DatabaseField(columnName = "f_package_explain", width = 1000)
    private String FPackageExplain;  //礼包说明
    @DatabaseField(columnName = "f_dist_way", width = 1000)
    private String FDistWay; //配送方式
    /**
     * FItemList is one string column of up to 1000 characters; this class neither splits nor
     * validates it, so any structure inside the string is left to the callers that write and read
     * it.
     */
    @DatabaseField(columnName = "f_item_list", width = 1000)
    private String FItemList; //礼包项链表
    /**
     * FScore is stored as a string of width 10, so any arithmetic on it needs parsing by the
     * caller, and null or non-numeric text passes through unchecked.
     */
    @DatabaseField(columnName = "f_score", width = 10)
    private String FScore;
    @DatabaseField(columnName = "f_point_explain", width = 200)
    private String FPointExplain;
    //临时变量
    private List<TabSymeviaPackageOrder> tabSymeviaPackageOrders;
    //临时变量2
    private List<TabSymeviaIndexTop> tabSymeviaIndexTops;
    //临时变量3
    private List<TabMallProductImage> tabMallProductImages;
    /**
     * FStock, FStockMemo and FAllocatedStock are independent columns; nothing here keeps the
     * allocated count at or below the stock, and the boxed Integers read back as null when unset.
     */
    @DatabaseField(columnName = "f_stock")
    private Integer FStock;
    @DatabaseField(columnName = "f_stock_memo", width = 255)
    private String FStockMemo;
    @DatabaseField(columnName = "f_allocated_stock")
    private Integer FAllocatedStock;
    @DatabaseField(columnName = "f_sign_name", width = 50)
    private String FSignName; //签收人
    @DatabaseField(columnName = "f_base_id", width = 64)
    private String FBaseId;
    @DatabaseField(columnName = "f_base_name", width = 64)
    private String FBaseName; //基地名称
    private String FPackageOrderId; //礼包订单详情ID
    /**
     * The three assessment counts are Integer columns that stay null until set; this class does
     * not total them or default them to zero.
     */
    @DatabaseField(columnName = "f_assess_good", width = 200)
    private Integer FAssessGood;
    @DatabaseField(columnName = "f_assess_normal", width = 200)
    private Integer FAssessNormal;
    @DatabaseField(columnName = "f_assess_bad", width = 200)
    private Integer FAssessBad;
    /**
     * FIsMany, tabMallShippingMethods and FProductArea have no annotation, so, like the lists
     * above them, ORMLite skips them on reads and writes.
     */
    private Integer FIsMany;
    private List<TabMallShippingMethod> tabMallShippingMethods;
    private String FProductArea;

    public String getFBaseId() {
        return FBaseId;
    }

    public void setFBaseId(String fBaseId) {
        FBaseId = fBaseId;
    }

    public String getFBaseName() {
        return FBaseName;
    }

    public void setFBaseName(String fBaseName) {
        FBaseName = fBaseName;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * the list held by this object.
     */
    public List<TabSymeviaIndexTop> getTabSymeviaIndexTops() {
        return tabSymeviaIndexTops;
    }

    public void setTabSymeviaIndexTops(List<TabSymeviaIndexTop> tabSymeviaIndexTops) {
        this.tabSymeviaIndexTops = tabSymeviaIndexTops;
    }

    /**
     * Same sharing as the index-top list: the caller gets the object's own list, not a copy.
     */
    public List<TabMallProductImage> getTabMallProductImages() {
        return tabMallProductImages;
    }

    public void setTabMallProductImages(List<TabMallProductImage> tabMallProductImages) {
        this.tabMallProductImages = tabMallProductImages;
    }

    public void setFId(String FId) {
        this.FId = FId;
    }

    public String getFId() {
        return this.FId;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getFName() {
        return this.FName;
    }

    public void setFPicUrl(String FPicUrl) {
        this.FPicUrl = FPicUrl;
    }

    public String getFPicUrl() {
        return this.FPicUrl;
    }

    public void setFCreateTime(Date FCreateTime) {
        this.FCreateTime = FCreateTime;
    }

    public Date getFCreateTime() {
        return this.FCreateTime;
    }

    public void setFCreateName(String FCreateName) {
        this.FCreateName = FCreateName;
    }

    public String getFCreateName() {
        return this.FCreateName;
    }

    public void setFStatus(String FStatus) {
        this.FStatus = FStatus;
    }

    public String getFStatus() {
        return this.FStatus;
    }

    public void setFOrder(Integer FOrder) {
        this.FOrder = FOrder;
    }

    public Integer getFOrder() {
        return this.FOrder;
    }

    public void setFTimeStamp(Date FTimeStamp) {
        this.FTimeStamp = FTimeStamp;
    }

    public Date getFTimeStamp() {
        return this.FTimeStamp;
    }

    public void setFPackageExplain(String FPackageExplain) {
        this.FPackageExplain = FPackageExplain;
    }

    public String getFPackageExplain() {
        return this.FPackageExplain;
    }

    public void setFDistWay(String FDistWay) {
        this.FDistWay = FDistWay;
    }

    public String getFDistWay() {
        return this.FDistWay;
    }

    public void setFItemList(String FItemList) {
        this.FItemList = FItemList;
    }

    public String getFItemList() {
        return this.FItemList;
    }

    /**
     * ORMLite requires this no-argument constructor to build an object for each queried row;
     * unmapped fields start null.
     */
    public TabSymeviaPackageInfo() {
    }

    /**
     * Returns the stored order list reference; null until setTabSymeviaPackageOrders is called, so
     * callers must check before iterating.
     */
    public List<TabSymeviaPackageOrder> getTabSymeviaPackageOrders() {
        return tabSymeviaPackageOrders;
    }

    public void setTabSymeviaPackageOrders(List<TabSymeviaPackageOrder> tabSymeviaPackageOrders) {
        this.tabSymeviaPackageOrders = tabSymeviaPackageOrders;
    }

    public String getFScore() {
        return FScore;
    }

    public void setFScore(String fScore) {
        FScore = fScore;
    }

    public String getFPointExplain() {
        return FPointExplain;
    }

    public void setFPointExplain(String fPointExplain) {
        FPointExplain = fPointExplain;
    }

    public Integer getFStock() {
        return FStock;
    }

    public void setFStock(Integer fStock) {
        FStock = fStock;
    }

    public String getFStockMemo() {
        return FStockMemo;
    }

    public void setFStockMemo(String fStockMemo) {
        FStockMemo = fStockMemo;
    }

    public Integer getFAllocatedStock() {
        return FAllocatedStock;
    }

    public void setFAllocatedStock(Integer fAllocatedStock) {
        FAllocatedStock = fAllocatedStock;
    }

    public String getFSignName() {
        return FSignName;
    }

    public void setFSignName(String fSignName) {
        FSignName = fSignName;
    }

    public String getFPackageOrderId() {
        return FPackageOrderId;
    }

    public void setFPackageOrderId(String fPackageOrderId) {
        FPackageOrderId = fPackageOrderId;
    }

    public Integer getFAssessGood() {
        return FAssessGood;
    }

    public void setFAssessGood(Integer fAssessGood) {
        FAssessGood = fAssessGood;
    }

    public Integer getFAssessNormal() {
        return FAssessNormal;
    }

    public void setFAssessNormal(Integer fAssessNormal) {
        FAssessNormal = fAssessNormal;
    }

    public Integer getFAssessBad() {
        return FAssessBad;
    }

    public void setFAssessBad(Integer fAssessBad) {
        FAssessBad = fAssessBad;
    }

    public Integer getFIsMany() {
        return FIsMany;
    }

    public void setFIsMany(Integer fIsMany) {
        FIsMany = fIsMany;
    }

    /**
     * Returns the held shipping-method list as is; null unless a caller has set it, since nothing
     * loads it from the table.
     */
    public List<TabMallShippingMethod> getTabMallShippingMethods() {
        return tabMallShippingMethods;
    }

    public void setTabMallShippingMethods(List<TabMallShippingMethod> tabMallShippingMethods) {
        this.tabMallShippingMethods = tabMallShippingMethods;
    }

    public String getFProductArea() {
        return FProductArea;
    }

    public void setFProductArea(String fProductArea) {
        FProductArea = fProductArea;
    }
}
