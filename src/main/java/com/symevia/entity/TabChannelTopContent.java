/*
 * Maps rows of tab_channel_top_content through ORMLite with f_id as the identity column, and also
 * carries page and rows strings that are not persisted. The two-argument constructor builds an
 * entity with only a title and picture URL set, leaving every other field null until it is set.
 * ORMLite needs the no-argument constructor to build objects when it reads rows.
 */
package com.symevia.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 套餐容器空表
 *
 */
@DatabaseTable(tableName = "tab_channel_top_content")
public class TabChannelTopContent implements Serializable 
{
	/**
	 * Declared explicitly because the two-argument constructor would otherwise stop Java from
	 * supplying a default one, and ORMLite instantiates entities through a no-argument
	 * constructor.
	 */
	public TabChannelTopContent()
	{
		
	}
	
	/**
	 * Assigns through the setters rather than the fields; for example new
	 * TabChannelTopContent("News", "a.png") yields FTitle "News" and FPicUrl "a.png", with FId,
	 * FOrder and both dates null.
	 */
	public TabChannelTopContent(String fTitle,String fPicUrl)
	{
		this.setFPicUrl(fPicUrl);
		this.setFTitle(fTitle);
	}
	
    /**
     * page and rows carry no DatabaseField annotation, so ORMLite neither stores nor loads them;
     * they stay null on every entity read from the table.
     */
    private String page ; 
    
    private String rows ; 
 
	public String getPage()
	{
		return page;
	}

	public void setPage(String page)
	{
		this.page = page;
	}

	public String getRows()
	{
		return rows;
	}

	public void setRows(String rows)
	{
		this.rows = rows;
	}
 
	/**
	 * id=true makes f_id the key ORMLite uses for lookups, updates and deletes by id, so it must
	 * be set before such calls and be unique per row.
	 */
	@DatabaseField(columnName = "f_id",id=true,width=40)
    private String FId ; 

    @DatabaseField(columnName = "f_title",width=40)
    private String FTitle ; 
    
    @DatabaseField(columnName = "f_content_type",width=40)
    private String FContentType ; 
    
    /**
     * Widest column at 600; as with the others, the width applies only to table creation and
     * setFContent does no length check.
     */
    @DatabaseField(columnName = "f_content",width=600)
    private String FContent ; 
    
    @DatabaseField(columnName = "f_course_id",width=40)
    private String FCourseId ; 

    @DatabaseField(columnName = "f_topic_id",width=40)
    private String FTopicId ; 

    @DatabaseField(columnName = "f_pic_url",width=100)
    private String FPicUrl ; 

    @DatabaseField(columnName = "f_create_time")
    private Date FCreateTime ; 
    
    @DatabaseField(columnName = "f_create_id",width=40)
    private String FCreateId ; 
    
    @DatabaseField(columnName = "f_create_name",width=50)
    private String FCreateName ; 

    @DatabaseField(columnName = "f_status",width=10)
    private String FStatus ; 

    @DatabaseField(columnName = "f_order")
    private Integer FOrder ; 
    
    @DatabaseField(columnName = "f_time_stamp")
    private Date FTimeStamp ; 
    
    
    public void setFId(String id)
    {
    	this.FId = id ; 
    }

    public String getFId()
    {
    	return FId ; 
    }
 
    public void setFTitle(String title)
    {
    	this.FTitle = title ; 
    }

    public String getFTitle()
    {
    	return FTitle ; 
    }
    
    public void setFContentType(String contentType)
    {
    	this.FContentType = contentType ; 
    }

    public String getFContentType()
    {
    	return FContentType ; 
    }
    
    
    public void setFContent(String content)
    {
    	this.FContent = content ; 
    }

    public String getFContent()
    {
    	return FContent ; 
    }
 
    public void setFCourseId(String courseId)
    {
    	this.FCourseId = courseId ; 
    }

    public String getFCourseId()
    {
    	return FCourseId ; 
    }
    
    public void setFTopicId(String topicId)
    {
    	this.FTopicId = topicId ; 
    }

    public String getFTopicId()
    {
    	return FTopicId ; 
    }

    public void setFPicUrl(String picUrl)
    {
    	this.FPicUrl = picUrl ; 
    }

    public String getFPicUrl()
    {
    	return FPicUrl ; 
    }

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
    
    
}
