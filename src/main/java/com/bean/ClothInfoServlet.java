/*
 * Exposed list-item bean with an int ID and two strings, the second being an image address, each
 * accessed through plain getters and setters.
 */
package com.bean;

import com.google.gson.annotations.Expose;

/** 指南/图文/辅资讯列表(暂定)
 * 
 * 图文列表
 * 
 * 指南列表
 * **/
public class ClothInfoServlet extends BaseObject {

	@Expose
	private int strFuzID; // 辅资讯ID
	
	@Expose
	private String strFuzbt; // 辅资讯类型
	
	@Expose
	private String strFuztpdz; // 辅资讯图片地址

	public int getStrFuzID() {
		return strFuzID;
	}

	public void setStrFuzID(int strFuzID) {
		this.strFuzID = strFuzID;
	}

	public String getStrFuzbt() {
		return strFuzbt;
	}

	public void setStrFuzbt(String strFuzbt) {
		this.strFuzbt = strFuzbt;
	}

	public String getStrFuztpdz() {
		return strFuztpdz;
	}

	public void setStrFuztpdz(String strFuztpdz) {
		this.strFuztpdz = strFuztpdz;
	}
}
