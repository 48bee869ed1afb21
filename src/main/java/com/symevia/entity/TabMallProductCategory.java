/*
 * Maps one product category to a row of the tab_mall_product_category table through ORMLite
 * annotations, with each field naming its column. The tree-related values (parent, tree path, tree
 * type, grade and leaf flag) are stored as given, and nothing here checks that they agree with one
 * another. The accessors are plain, with no defaulting, so any unset column reads back null.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite uses this table name rather than one derived from the class name, and it relies on the
 * implicit no-argument constructor to create instances when reading rows.
 */
@DatabaseTable(tableName="tab_mall_product_category")
public class TabMallProductCategory implements Serializable {
   
    /**
     * id=true makes f_id the primary key, so ORMLite DAO lookups and updates by id use this value;
     * width=64 sets the column width when ORMLite creates the table.
     */
    @DatabaseField(columnName="f_id",width=64,id=true)
    private String FId;           
    @DatabaseField(columnName="f_create_date")
    private Date FCreateDate;          
    @DatabaseField(columnName="f_modify_date")
    private Date FModifyDate;          
    @DatabaseField(columnName="f_order")
    private Integer FOrder;          
    @DatabaseField(columnName="f_grade")
    private Integer FGrade;          
    @DatabaseField(columnName="f_name")
    private String FName;         
    @DatabaseField(columnName="f_seo_description")
    private String FSeoDescription;          
    @DatabaseField(columnName="f_seo_keywords")
    private String FSeoKeywords;          
    @DatabaseField(columnName="f_seo_title")
    private String FSeoTitle;           
    /**
     * Named without the F prefix, so its accessors are getIsLeaf and setIsLeaf; ORMLite maps it
     * through the annotated field and its columnName, not through those method names.
     */
    @DatabaseField(columnName="f_is_leaf")
    private Integer isLeaf;
    @DatabaseField(columnName="f_tree_path")
    private String FTreePath; // 商品目录结构
    /**
     * The parent is held as an id string rather than an object reference, so loading a category
     * does not load its parent.
     */
    @DatabaseField(columnName="f_parent")
    private String FParent;//上级目录ID 
    @DatabaseField(columnName="f_tree_type")
    private String FTreeType;//目录结构类型 
    @DatabaseField(columnName="f_pic_url")
    private String FPicUrl;//类目图片
    
    public void setFId(String FId){
        this.FId = FId;
    }
    public String getFId(){
        return this.FId;
    }    
    public void setFCreateDate(Date FCreateDate){
        this.FCreateDate = FCreateDate;
    }
    public Date getFCreateDate(){
        return this.FCreateDate;
    }    
    public void setFModifyDate(Date FModifyDate){
        this.FModifyDate = FModifyDate;
    }
    public Date getFModifyDate(){
        return this.FModifyDate;
    }    
    public void setFOrder(Integer FOrder){
        this.FOrder = FOrder;
    }
    public Integer getFOrder(){
        return this.FOrder;
    }    
    public void setFGrade(Integer FGrade){
        this.FGrade = FGrade;
    }
    public Integer getFGrade(){
        return this.FGrade;
    }    
    public void setFName(String FName){
        this.FName = FName;
    }
    public String getFName(){
        return this.FName;
    }    
    public void setFSeoDescription(String FSeoDescription){
        this.FSeoDescription = FSeoDescription;
    }
    public String getFSeoDescription(){
        return this.FSeoDescription;
    }    
    public void setFSeoKeywords(String FSeoKeywords){
        this.FSeoKeywords = FSeoKeywords;
    }
    public String getFSeoKeywords(){
        return this.FSeoKeywords;
    }    
    public void setFSeoTitle(String FSeoTitle){
        this.FSeoTitle = FSeoTitle;
    }
    public String getFSeoTitle(){
        return this.FSeoTitle;
    }    
    public void setFTreePath(String FTreePath){
        this.FTreePath = FTreePath;
    }
    public String getFTreePath(){
        return this.FTreePath;
    }
	public String getFParent() {
		return FParent;
	}
	public void setFParent(String fParent) {
		FParent = fParent;
	}
	public String getFTreeType() {
		return FTreeType;
	}
	public void setFTreeType(String fTreeType) {
		FTreeType = fTreeType;
	}
	public Integer getIsLeaf() {
		return isLeaf;
	}
	public void setIsLeaf(Integer isLeaf) {
		this.isLeaf = isLeaf;
	}
	public String getFPicUrl() {
		return FPicUrl;
	}
	public void setFPicUrl(String fPicUrl) {
		FPicUrl = fPicUrl;
	}
    
}
