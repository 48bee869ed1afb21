/*
 * Holds one row of tab_symevia_index_top as a plain bean that ORMLite reads and writes through the
 * annotated fields, with f_id as the primary key. Callers fill the row through the setters before
 * creating or updating it. The two-argument constructor sets only the title and picture URL, so
 * the id and every other column stay null until a caller sets them. Every field is a reference or
 * boxed type, so an unset column comes back as null rather than 0 or false.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * Mapped by ORMLite to tab_symevia_index_top. Because the class is Serializable, every field type
 * here must stay serializable; String, Date and Integer are.
 */
@DatabaseTable(tableName = "tab_symevia_index_top")
public class TabSymeviaIndexTop implements Serializable{
    /**
     * The id is not marked as generated, so the caller must assign a unique string before the row
     * can be created or looked up by id. The width of 40 shapes the column only when ORMLite
     * creates the table; setFId does not check the length.
     */
    @DatabaseField(columnName="f_id", id = true, width = 40)
    private String FId;
    @DatabaseField(columnName = "f_title", width = 200)
    private String FTitle;
    @DatabaseField(columnName = "f_content_type", width = 2)
    private String FContentType;
    @DatabaseField(columnName = "f_plat_type", width = 1)
    private String FPlatType;
    @DatabaseField(columnName = "f_content", width = 600)
    private String FContent;
    @DatabaseField(columnName = "f_buss_id",  width = 64)
    private String FBussId;
    @DatabaseField(columnName = "f_next_id", width = 64)
    private String FNextId;
    @DatabaseField(columnName = "f_pic_url", width = 100)
    private String FPicUrl;
    /**
     * Neither date is filled automatically by anything in this class, so the creating code must
     * set FCreateTime and FTimeStamp itself, or they are stored as null.
     */
    @DatabaseField(columnName = "f_create_time")
    private Date FCreateTime;
    @DatabaseField(columnName = "f_create_id", width = 64)
    private String FCreateId;
    @DatabaseField(columnName = "f_create_name", width = 50)
    private String FCreateName;
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp;
    @DatabaseField(columnName = "f_status", width = 1)
    private String FStatus;
    /**
     * FOrder and FType are boxed Integers with no width, so the columns accept null and callers
     * sorting or comparing on them must handle a missing value.
     */
    @DatabaseField(columnName = "f_order")
    private Integer FOrder;
    @DatabaseField(columnName = "f_type")
    private Integer FType;
    @DatabaseField(columnName = "f_buss_type", width = 10)
    private String FBussType;

    public Integer getFType() {
        return FType;
    }

    public void setFType(Integer fType) {
        FType = fType;
    }

    public void setFId(String FId){
    this.FId = FId;
    }
    public String getFId(){
    return this.FId;
    }
    public void setFTitle(String FTitle){
    this.FTitle = FTitle;
    }
    public String getFTitle(){
    return this.FTitle;
    }
    public void setFContentType(String FContentType){
    this.FContentType = FContentType;
    }
    public String getFContentType(){
    return this.FContentType;
    }
    public void setFPlatType(String FPlatType){
    this.FPlatType = FPlatType;
    }
    public String getFPlatType(){
    return this.FPlatType;
    }
    public void setFContent(String FContent){
    this.FContent = FContent;
    }
    public String getFContent(){
    return this.FContent;
    }
    public void setFBussId(String FBussId){
    this.FBussId = FBussId;
    }
    public String getFBussId(){
    return this.FBussId;
    }
    public void setFNextId(String FNextId){
    this.FNextId = FNextId;
    }
    public String getFNextId(){
    return this.FNextId;
    }
    public void setFPicUrl(String FPicUrl){
    this.FPicUrl = FPicUrl;
    }
    public String getFPicUrl(){
    return this.FPicUrl;
    }
    public void setFCreateTime(Date FCreateTime){
    this.FCreateTime = FCreateTime;
    }
    public Date getFCreateTime(){
    return this.FCreateTime;
    }
    public void setFCreateId(String FCreateId){
    this.FCreateId = FCreateId;
    }
    public String getFCreateId(){
    return this.FCreateId;
    }
    public void setFCreateName(String FCreateName){
    this.FCreateName = FCreateName;
    }
    public String getFCreateName(){
    return this.FCreateName;
    }
    public void setFStatus(String FStatus){
    this.FStatus = FStatus;
    }
    public String getFStatus(){
    return this.FStatus;
    }
    public void setFOrder(Integer FOrder){
    this.FOrder = FOrder;
    }
    public Integer getFOrder(){
    return this.FOrder;
    }
    public void setFTimeStamp(Date FTimeStamp){
    this.FTimeStamp = FTimeStamp;
    }
    public Date getFTimeStamp(){
    return this.FTimeStamp;
    }

    /**
     * ORMLite needs a no-argument constructor to build an object for each row returned by a query.
     */
    public TabSymeviaIndexTop() {
    }

    /**
     * Only the picture URL and title are set; FId, FStatus, FOrder and the dates stay null, so
     * this form suits display objects unless the caller fills the rest.
     */
    public TabSymeviaIndexTop(String title, String pictureUrl) {
        setFPicUrl(pictureUrl);
        setFTitle(title);
    }

    public String getFBussType() {
        return FBussType;
    }

    public void setFBussType(String fBussType) {
        FBussType = fBussType;
    }
}
