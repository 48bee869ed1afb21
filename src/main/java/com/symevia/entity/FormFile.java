/*
 * Immutable holder for one file part of an upload: its data stream, file name, form parameter name
 * and content type, all set once in the constructor.
 */
package com.symevia.entity;

import java.io.InputStream;

/**
 * 上传的文件
 */
public class FormFile {

	/**
	 * The stream is kept here as given and is not read by this class.
	 */
	private InputStream inStream;
	private String filname;
	private String parameterName;
	private String contentType;

	public FormFile(InputStream inStream, String filname, String parameterName, String contentType) {
		this.inStream = inStream;
		this.filname = filname;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public InputStream getInStream() {
		return inStream;
	}

	public String getFilname() {
		return filname;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
