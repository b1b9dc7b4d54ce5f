/*
 * Holds one designer record: a type string, an int ID, and text fields for image address, name,
 * declaration and phone. Every field is read and written through plain getters and setters. Each
 * field carries Gson's @Expose, so it takes part in JSON mapping when Gson is built to require
 * that annotation.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class AttentionDesignerServlet_GZSJS extends BaseObject {
	@Expose
	private String strType;// 类型

	@Expose
	private int strShejsID;// 设计师 ID

	@Expose
	private String strShejstx;// 设计师图像地址

	@Expose
	private String strShejsxm;// 设计师姓名

	@Expose
	private String strShejsbq;// 设计师宣言

	@Expose
	private String strShejsdh;// 设计师电话

	public String getStrType() {
		return strType;
	}

	public void setStrType(String strType) {
		this.strType = strType;
	}

	public int getStrShejsID() {
		return strShejsID;
	}

	public void setStrShejsID(int strShejsID) {
		this.strShejsID = strShejsID;
	}

	public String getStrShejstx() {
		return strShejstx;
	}

	public void setStrShejstx(String strShejstx) {
		this.strShejstx = strShejstx;
	}

	public String getStrShejsxm() {
		return strShejsxm;
	}

	public void setStrShejsxm(String strShejsxm) {
		this.strShejsxm = strShejsxm;
	}

	public String getStrShejsbq() {
		return strShejsbq;
	}

	public void setStrShejsbq(String strShejsbq) {
		this.strShejsbq = strShejsbq;
	}

	public String getStrShejsdh() {
		return strShejsdh;
	}

	public void setStrShejsdh(String strShejsdh) {
		this.strShejsdh = strShejsdh;
	}

}
