/*
 * Maps rows of tab_channel_sys_sms through ORMLite: each annotated field binds to the named
 * column, and the getters and setters only read or replace that field. By default ORMLite fills
 * these fields directly when it loads a row, so extra logic placed in a setter would not run for
 * database reads. No field carries id=true, so the mapping has no identity column.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 自控类消息
 *
 */
@DatabaseTable(tableName = "tab_channel_sys_sms")
public class TabChannelSysSms implements Serializable 
{
    @DatabaseField(columnName = "f_id",width=40)
    private String FId ; 

    @DatabaseField(columnName = "f_sms_type",width=40)
    private String FSmsType ; 
    
    /**
     * The 400 width sizes the column at table creation only; setFSmsContent passes longer text
     * through unchecked, and the database decides what happens to it.
     */
    @DatabaseField(columnName = "f_sms_content",width=400)
    private String FSmsContent ; 
    
    @DatabaseField(columnName = "f_channel_id",width=20)
    private String FChannelId ; 

    /**
     * Names are held in 20-wide columns, the same width as the ids beside them, so a name longer
     * than 20 characters exceeds the column size ORMLite sets at creation.
     */
    @DatabaseField(columnName = "f_channel_name",width=20)
    private String FChannelName ; 

    @DatabaseField(columnName = "f_course_id",width=20)
    private String FCourseId ; 

    @DatabaseField(columnName = "f_course_name",width=20)
    private String FCourseName ; 

    @DatabaseField(columnName = "f_create_time")
    private Date FCreateTime ; 
    
    
    @DatabaseField(columnName = "f_create_id",width=40)
    private String FCreateId ; 
    
    @DatabaseField(columnName = "f_create_name",width=50)
    private String FCreateName ; 

    @DatabaseField(columnName = "f_status",width=10)
    private String FStatus ; 

    /**
     * Boxed Integer, so rows with a NULL order read back as null; sorting or unboxing by this
     * value must handle null first.
     */
    @DatabaseField(columnName = "f_order")
    private Integer FOrder ; 
    
    /**
     * Separate from f_create_time: both are Date columns and each is set only through its own
     * setter; nothing here keeps them in step.
     */
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp ; 
    
    @DatabaseField(columnName = "f_title",width=100)
    private String FTitle ; 
    
    public void setFId(String id)
    {
    	this.FId = id ; 
    }

    public String getFId()
    {
    	return FId ; 
    }
    
    public void setFSmsType(String smsType)
    {
    	this.FSmsType = smsType ; 
    }

    public String getFSmsType()
    {
    	return FSmsType ; 
    }
    
    
    public void setFSmsContent(String smsContent)
    {
    	this.FSmsContent = smsContent ; 
    }

    public String getFSmsContent()
    {
    	return FSmsContent ; 
    }

    
    public void setFChannelId(String channelId)
    {
    	this.FChannelId = channelId ; 
    }

    public String getFChannelId()
    {
    	return FChannelId ; 
    }


    public void setFChannelName(String channelName)
    {
    	this.FChannelName = channelName ; 
    }

    public String getFChannelName()
    {
    	return FChannelName ; 
    }

    public void setFCourseId(String courseId)
    {
    	this.FCourseId = courseId ; 
    }

    public String getFCourseId()
    {
    	return FCourseId ; 
    }

    public void setFCourseName(String courseName)
    {
    	this.FCourseName = courseName ; 
    }

    public String getFCourseName()
    {
    	return FCourseName ; 
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so mutating that Date later also
     * changes this entity's value.
     */
    public void setFCreateTime(Date createTime)
    {
    	this.FCreateTime = createTime ; 
    }

    public Date getFCreateTime()
    {
    	return FCreateTime ; 
    }
    
    public void setFCreateId(String createId)
    {
    	this.FCreateId = createId ; 
    }

    public String getFCreateId()
    {
    	return FCreateId ; 
    }
    
    public void setFCreateName(String createName)
    {
    	this.FCreateName = createName ; 
    }

    public String getFCreateName()
    {
    	return FCreateName ; 
    }

    public void setFStatus(String status)
    {
    	this.FStatus = status ; 
    }

    public String getFStatus()
    {
    	return FStatus ; 
    }
    

    public void setFOrder(Integer order)
    {
    	this.FOrder = order ; 
    }

    public Integer getFOrder()
    {
    	return FOrder ; 
    }
    
    public void setFTimeStamp(Date timeStamp)
    {
    	this.FTimeStamp = timeStamp ; 
    }

    public Date getFTimeStamp()
    {
    	return FTimeStamp ; 
    }

	public String getFTitle()
	{
		return FTitle;
	}

	public void setFTitle(String fTitle)
	{
		FTitle = fTitle;
	}
    
    
    
}
