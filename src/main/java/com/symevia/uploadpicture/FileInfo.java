/*
 * Holds one picked file's id, name, size and flags, plus its upload path and resulting url.
 * Because it is Serializable, lists of it can travel in Intent extras, as the preview screen does.
 */
package com.symevia.uploadpicture;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 文件id
	 */
	public long id;
	/**
	 * 文件名
	 */
	public String name;
	/**
	 * 文件路径
	 */
	public String path;
	/**
	 * 文件大小
	 */
	public long size;
	/**
	 * 上次修改时间
	 */
	public long lastModified;
	/**
	 * 文件是否被选择
	 */
	public boolean isSelected = false;
	/**
	 * 是否是从相机拍摄的
	 */
	public boolean isFromCamera = false;
	/**
	 * 是否在本地删除图片
	 */
	public boolean isDeleted = false;
	/**
	 * 上传文件时，本地文件路径，可能是压缩文件，也可能就是当前文件的路径
	 */
	public String uploadPath;
	/**
	 * 上传之后的url
	 */
	public String url;
}
