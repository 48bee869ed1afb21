/*
 * Holds one order option for a package in tab_symevia_package_order: distribution standard,
 * frequency, count and explanation, a price, a member price, and stock figures. Every field
 * carries @DatabaseField, so each one is both read from and written to the table. FPackageId
 * refers to a package only as a plain string; no foreign-key mapping is declared, so ORMLite does
 * not load or check the package it names. All fields are reference or boxed types and read back as
 * null when their columns are empty.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Mapped to tab_symevia_package_order with no id field. Only query-based reads and writes apply, and
 * ORMLite's id-based update and delete are unavailable.
 */
@DatabaseTable(tableName = "tab_symevia_package_order")
public class TabSymeviaPackageOrder implements Serializable {
    @DatabaseField(columnName = "f_id", width = 40)
    private String FId;
    /**
     * Width 64 here, while f_id on TabSymeviaPackageInfo is declared with width 40, so the two
     * column definitions differ if ORMLite creates both tables.
     */
    @DatabaseField(columnName = "f_package_id", width = 64)
    private String FPackageId;
    @DatabaseField(columnName = "f_dist_standard", width = 100)
    private String FDistStandard;
    @DatabaseField(columnName = "f_dist_freq", width = 100)
    private String FDistFreq;
    /**
     * FDistNum is a boxed Integer, so a missing count is null rather than 0, and callers doing
     * arithmetic must check for that first.
     */
    @DatabaseField(columnName = "f_dist_num")
    private Integer FDistNum;
    @DatabaseField(columnName = "f_dist_explain", width = 1000)
    private String FDistExplain;
    /**
     * FPrice is a Double, so sums and products follow binary floating-point arithmetic; for
     * example, 0.1 + 0.2 evaluates to 0.30000000000000004, and a null price must be handled before
     * any calculation.
     */
    @DatabaseField(columnName = "f_price")
    private Double FPrice;
    @DatabaseField(columnName = "f_create_time")
    private Date FCreateTime;
    @DatabaseField(columnName = "f_order")
    private Integer FOrder;
    @DatabaseField(columnName = "f_content", width = 500)
    private String FContent;
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp;
    /**
     * FMemberPrice is a string of up to 1000 characters, not a number; this class does not parse
     * it, so whatever layout it holds is kept only by its writers and readers.
     */
    @DatabaseField(columnName = "f_member_price", width = 1000)
    private String FMemberPrice;

    /**
     * The three stock columns use the same names as on TabSymeviaPackageInfo, but nothing here
     * links or synchronises the two sets of figures.
     */
    @DatabaseField(columnName = "f_stock")
    private Integer FStock;
    @DatabaseField(columnName = "f_stock_memo", width = 255)
    private String FStockMemo;
    @DatabaseField(columnName = "f_allocated_stock")
    private Integer FAllocatedStock;
    /**
     * FLimited is a boxed Integer column with no default, so it reads back as null when unset.
     */
    @DatabaseField(columnName = "f_limited")
    private Integer FLimited;

    public void setFId(String FId) {
        this.FId = FId;
    }

    public String getFId() {
        return this.FId;
    }

    public void setFPackageId(String FPackageId) {
        this.FPackageId = FPackageId;
    }

    public String getFPackageId() {
        return this.FPackageId;
    }

    public void setFDistStandard(String FDistStandard) {
        this.FDistStandard = FDistStandard;
    }

    public String getFDistStandard() {
        return this.FDistStandard;
    }

    public void setFDistFreq(String FDistFreq) {
        this.FDistFreq = FDistFreq;
    }

    public String getFDistFreq() {
        return this.FDistFreq;
    }

    public void setFDistNum(Integer FDistNum) {
        this.FDistNum = FDistNum;
    }

    public Integer getFDistNum() {
        return this.FDistNum;
    }

    public void setFPrice(Double FPrice) {
        this.FPrice = FPrice;
    }

    public Double getFPrice() {
        return this.FPrice;
    }

    public void setFCreateTime(Date FCreateTime) {
        this.FCreateTime = FCreateTime;
    }

    public Date getFCreateTime() {
        return this.FCreateTime;
    }

    public void setFOrder(Integer FOrder) {
        this.FOrder = FOrder;
    }

    public Integer getFOrder() {
        return this.FOrder;
    }

    public void setFContent(String FContent) {
        this.FContent = FContent;
    }

    public String getFContent() {
        return this.FContent;
    }

    public void setFTimeStamp(Date FTimeStamp) {
        this.FTimeStamp = FTimeStamp;
    }

    public Date getFTimeStamp() {
        return this.FTimeStamp;
    }

    public String getFDistExplain() {
        return FDistExplain;
    }

    public void setFDistExplain(String fDistExplain) {
        FDistExplain = fDistExplain;
    }

    public String getFMemberPrice() {
        return FMemberPrice;
    }

    public void setFMemberPrice(String fMemberPrice) {
        FMemberPrice = fMemberPrice;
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

    public Integer getFLimited() {
        return FLimited;
    }

    public void setFLimited(Integer fLimited) {
        FLimited = fLimited;
    }
}
