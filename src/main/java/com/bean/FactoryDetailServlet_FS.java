/*
 * Exposed bean of three strings (an ID, an image address and a subset text), with the same fields
 * as DesignerServlet_DW but without Serializable or toString.
 */
package com.bean;

import com.google.gson.annotations.Expose;

/**
 * 图片展示
 * */
public class FactoryDetailServlet_FS extends BaseObject {

	@Expose
	private String strKuansID;

	@Expose
	private String strKuanstp;

	@Expose
	private String strKuanszt;

	public String getStrKuansID() {
		return strKuansID;
	}

	public void setStrKuansID(String strKuansID) {
		this.strKuansID = strKuansID;
	}

	public String getStrKuanstp() {
		return strKuanstp;
	}

	public void setStrKuanstp(String strKuanstp) {
		this.strKuanstp = strKuanstp;
	}

	public String getStrKuanszt() {
		return strKuanszt;
	}

	public void setStrKuanszt(String strKuanszt) {
		this.strKuanszt = strKuanszt;
	}
}
