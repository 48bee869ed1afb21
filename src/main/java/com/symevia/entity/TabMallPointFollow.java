/*
 * Holds one point record for a member as a serializable bean: an identifier, creation and
 * modification dates, the member, an explanation text and a point count. Each setter stores its
 * argument as given and each getter returns it, with no validation or defaulting.
 */
package com.symevia.entity;

import java.io.Serializable;
import java.util.Date;

public class TabMallPointFollow implements Serializable {
   
    private String FId;           
    private Date FCreateDate;          
    private Date FModifyDate;          
    private String FMember;         
    private String FExplain;          
    /**
     * An Integer with no defaulting, unlike the point setters in TabMallOrderInfo, so it can be
     * null; its sign is not restricted here.
     */
    private Integer FPoint;     

    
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
    public void setFMember(String FMember){
        this.FMember = FMember;
    }
    public String getFMember(){
        return this.FMember;
    }    
    public void setFExplain(String FExplain){
        this.FExplain = FExplain;
    }
    public String getFExplain(){
        return this.FExplain;
    }    
    public void setFPoint(Integer FPoint){
        this.FPoint = FPoint;
    }
    public Integer getFPoint(){
        return this.FPoint;
    }
}
