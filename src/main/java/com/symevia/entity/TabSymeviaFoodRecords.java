/*
 * Holds one row of tab_symevia_food_records as a mutable bean. ORMLite fills the annotated fields
 * from their columns when it reads a row and reads them back when it writes one, while callers
 * move values in and out through the getters and setters. Twenty numbered attribute columns,
 * f_attribute_value0 to f_attribute_value19, each give a fixed 50-character slot. The accessory
 * list is attached by callers after a load and travels only with Java serialization, never through
 * the table. No method checks or converts a value: every setter stores exactly what it is given.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Maps this class to table tab_symevia_food_records through ORMLite. ORMLite builds rows with the
 * implicit no-argument constructor, so any constructor added later must keep one without
 * arguments. No serialVersionUID is declared, so adding or removing a field changes the serialized
 * form.
 */
@DatabaseTable(tableName = "tab_symevia_food_records")
public class TabSymeviaFoodRecords implements Serializable {

    /**
     * A 64-character text column with no id = true flag, so ORMLite sees no id field in this
     * class. Calls that key on an id, such as queryForId, update or deleteById, therefore cannot
     * use FId.
     */
    @DatabaseField(columnName = "f_id",width = 64)
    private String FId;

    /**
     * f_user_id and f_member are separate 100-character columns, and nothing in this class keeps
     * them consistent with each other.
     */
    @DatabaseField(columnName = "f_user_id",width = 100)
    private String FUserId;

    @DatabaseField(columnName = "f_member",width = 100)
    private String FMember;

    /**
     * Up to 200 characters, twice the width of the user id column.
     */
    @DatabaseField(columnName = "f_user_name",width = 200)
    private String FUserName;

    /**
     * No dataType is given, so ORMLite's default handling for java.util.Date decides how this
     * value is stored.
     */
    @DatabaseField(columnName = "f_time")
    private Date FTime;


    /**
     * At 2000 characters this is the widest text column in the table.
     */
    @DatabaseField(columnName = "f_centent",width = 2000)
    private String FCentent;

    /**
     * The first of twenty slots numbered 0 to 19. Each is a 50-character column named as the field
     * in snake case, so adding a slot needs a new field, a new column, and a new getter and
     * setter.
     */
    @DatabaseField(columnName = "f_attribute_value0",width = 50)
    private String FAttributeValue0;

    @DatabaseField(columnName = "f_attribute_value1",width = 50)
    private String FAttributeValue1;

    @DatabaseField(columnName = "f_attribute_value2",width = 50)
    private String FAttributeValue2;

    @DatabaseField(columnName = "f_attribute_value3",width = 50)
    private String FAttributeValue3;

    @DatabaseField(columnName = "f_attribute_value4",width = 50)
    private String FAttributeValue4;

    @DatabaseField(columnName = "f_attribute_value5",width = 50)
    private String FAttributeValue5;

    @DatabaseField(columnName = "f_attribute_value6",width = 50)
    private String FAttributeValue6;

    @DatabaseField(columnName = "f_attribute_value7",width = 50)
    private String FAttributeValue7;

    @DatabaseField(columnName = "f_attribute_value8",width = 50)
    private String FAttributeValue8;

    @DatabaseField(columnName = "f_attribute_value9",width = 50)
    private String FAttributeValue9;

    @DatabaseField(columnName = "f_attribute_value10",width = 50)
    private String FAttributeValue10;

    @DatabaseField(columnName = "f_attribute_value11",width = 50)
    private String FAttributeValue11;

    @DatabaseField(columnName = "f_attribute_value12",width = 50)
    private String FAttributeValue12;

    @DatabaseField(columnName = "f_attribute_value13",width = 50)
    private String FAttributeValue13;

    @DatabaseField(columnName = "f_attribute_value14",width = 50)
    private String FAttributeValue14;

    @DatabaseField(columnName = "f_attribute_value15",width = 50)
    private String FAttributeValue15;

    @DatabaseField(columnName = "f_attribute_value16",width = 50)
    private String FAttributeValue16;

    @DatabaseField(columnName = "f_attribute_value17",width = 50)
    private String FAttributeValue17;

    @DatabaseField(columnName = "f_attribute_value18",width = 50)
    private String FAttributeValue18;

    @DatabaseField(columnName = "f_attribute_value19",width = 50)
    private String FAttributeValue19;

    /**
     * Width 1 holds a single-character status code.
     */
    @DatabaseField(columnName = "f_status",width = 1)
    private String FStatus;

    /**
     * Limited to 100 characters when ORMLite creates the column, so a longer picture address does
     * not fit it.
     */
    @DatabaseField(columnName = "f_pic_url",width = 100)
    private String FPicUrl;

    /**
     * Kept as text of up to 100 characters rather than as a number, so arithmetic on it needs
     * parsing first.
     */
    @DatabaseField(columnName = "f_scale",width = 100)
    private String FScale;

    /**
     * A second Date column beside f_time, stored the same way; this class fills neither of them by
     * itself.
     */
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp;

    private List<TabBbsUserAccessory> tabBbsUserAccessorys;

    public String getFScale() {
        return FScale;
    }

    public void setFScale(String fScale) {
        FScale = fScale;
    }

    /**
     * Returns the list reference held here, so a caller that adds to or removes from it changes
     * this record's list.
     */
    public List<TabBbsUserAccessory> getTabBbsUserAccessorys() {
        return tabBbsUserAccessorys;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getTabBbsUserAccessorys.
     */
    public void setTabBbsUserAccessorys(List<TabBbsUserAccessory> tabBbsUserAccessorys) {
        this.tabBbsUserAccessorys = tabBbsUserAccessorys;
    }

    public void setFId(String FId){
        this.FId = FId;
    }

    public String getFId(){
        return FId;
    }

    public void setFMember(String FMember){
        this.FMember = FMember;
    }

    public String getFMember(){
        return FMember;
    }

    public void setFUserId(String FUserId){
        this.FUserId = FUserId;
    }


    public String getFUserId(){
        return FUserId;
    }

    public void setFUserName(String FUserName){
        this.FUserName = FUserName;
    }

    public String getFUserName(){
        return FUserName;
    }

    /**
     * Keeps the given Date instance itself, so changing that Date afterwards also changes the
     * value ORMLite writes for f_time.
     */
    public void setFTime(Date FTime){
        this.FTime = FTime;
    }

    public Date getFTime(){
        return FTime;
    }

    public void setFCentent(String FCentent){
        this.FCentent = FCentent;
    }

    public String getFCentent(){
        return FCentent;
    }

    /**
     * The attribute accessors run in the text order of their numbers: 0 and 1, then 10 to 19, then
     * 2 to 9.
     */
    public void setFAttributeValue0(String FAttributeValue0){
        this.FAttributeValue0 = FAttributeValue0;
    }

    public String getFAttributeValue0(){
        return FAttributeValue0;
    }

    public void setFAttributeValue1(String FAttributeValue1){
        this.FAttributeValue1 = FAttributeValue1;
    }

    public String getFAttributeValue1(){
        return FAttributeValue1;
    }

    public void setFAttributeValue10(String FAttributeValue10){
        this.FAttributeValue10 = FAttributeValue10;
    }

    public String getFAttributeValue10(){
        return FAttributeValue10;
    }

    public void setFAttributeValue11(String FAttributeValue11){
        this.FAttributeValue11 = FAttributeValue11;
    }

    public String getFAttributeValue11(){
        return FAttributeValue11;
    }

    public void setFAttributeValue12(String FAttributeValue12){
        this.FAttributeValue12 = FAttributeValue12;
    }

    public String getFAttributeValue12(){
        return FAttributeValue12;
    }

    public void setFAttributeValue13(String FAttributeValue13){
        this.FAttributeValue13 = FAttributeValue13;
    }

    public String getFAttributeValue13(){
        return FAttributeValue13;
    }

    public void setFAttributeValue14(String FAttributeValue14){
        this.FAttributeValue14 = FAttributeValue14;
    }

    public String getFAttributeValue14(){
        return FAttributeValue14;
    }

    public void setFAttributeValue15(String FAttributeValue15){
        this.FAttributeValue15 = FAttributeValue15;
    }

    public String getFAttributeValue15(){
        return FAttributeValue15;
    }

    public void setFAttributeValue16(String FAttributeValue16){
        this.FAttributeValue16 = FAttributeValue16;
    }

    public String getFAttributeValue16(){
        return FAttributeValue16;
    }

    public void setFAttributeValue17(String FAttributeValue17){
        this.FAttributeValue17 = FAttributeValue17;
    }

    public String getFAttributeValue17(){
        return FAttributeValue17;
    }

    public void setFAttributeValue18(String FAttributeValue18){
        this.FAttributeValue18 = FAttributeValue18;
    }

    public String getFAttributeValue18(){
        return FAttributeValue18;
    }

    public void setFAttributeValue19(String FAttributeValue19){
        this.FAttributeValue19 = FAttributeValue19;
    }

    public String getFAttributeValue19(){
        return FAttributeValue19;
    }

    public void setFAttributeValue2(String FAttributeValue2){
        this.FAttributeValue2 = FAttributeValue2;
    }

    public String getFAttributeValue2(){
        return FAttributeValue2;
    }

    public void setFAttributeValue3(String FAttributeValue3){
        this.FAttributeValue3 = FAttributeValue3;
    }

    public String getFAttributeValue3(){
        return FAttributeValue3;
    }

    public void setFAttributeValue4(String FAttributeValue4){
        this.FAttributeValue4 = FAttributeValue4;
    }

    public String getFAttributeValue4(){
        return FAttributeValue4;
    }

    public void setFAttributeValue5(String FAttributeValue5){
        this.FAttributeValue5 = FAttributeValue5;
    }

    public String getFAttributeValue5(){
        return FAttributeValue5;
    }

    public void setFAttributeValue6(String FAttributeValue6){
        this.FAttributeValue6 = FAttributeValue6;
    }

    public String getFAttributeValue6(){
        return FAttributeValue6;
    }

    public void setFAttributeValue7(String FAttributeValue7){
        this.FAttributeValue7 = FAttributeValue7;
    }

    public String getFAttributeValue7(){
        return FAttributeValue7;
    }

    public void setFAttributeValue8(String FAttributeValue8){
        this.FAttributeValue8 = FAttributeValue8;
    }

    public String getFAttributeValue8(){
        return FAttributeValue8;
    }

    public void setFAttributeValue9(String FAttributeValue9){
        this.FAttributeValue9 = FAttributeValue9;
    }

    public String getFAttributeValue9(){
        return FAttributeValue9;
    }

    /**
     * Accepts a string of any length, even though the f_status column is created only one
     * character wide.
     */
    public void setFStatus(String FStatus){
        this.FStatus = FStatus;
    }

    public String getFStatus(){
        return FStatus;
    }


    public void setFPicUrl(String FPicUrl){
        this.FPicUrl = FPicUrl;
    }

    public String getFPicUrl(){
        return FPicUrl;
    }

    /**
     * Like setFTime, this keeps the caller's Date instance rather than a copy of it.
     */
    public void setFTimeStamp(Date FTimeStamp){
        this.FTimeStamp = FTimeStamp;
    }

    public Date getFTimeStamp(){
        return FTimeStamp;
    }

}
