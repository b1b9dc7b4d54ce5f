/*
 * Brand entry with four exposed strings (ID, logo image, name and description) and plain
 * accessors. Unlike ColorCardServlet_YLBB, it keeps the ID as a String and has no yarn list.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class ColorCardServlet_YBL extends BaseObject {

	/**
	 * 拍衣网纱线列表
	 * 
	 * **/

	// 品牌ID
	@Expose
	private String strPinpID;

	// 商标图片
	@Expose
	private String strShangbtp;

	// 品牌名称
	@Expose
	private String strPinpmc;

	// 品牌说明
	@Expose
	private String strShaxsms;

	public String getStrPinpID() {
		return strPinpID;
	}

	public void setStrPinpID(String strPinpID) {
		this.strPinpID = strPinpID;
	}

	public String getStrShangbtp() {
		return strShangbtp;
	}

	public void setStrShangbtp(String strShangbtp) {
		this.strShangbtp = strShangbtp;
	}

	public String getStrPinpmc() {
		return strPinpmc;
	}

	public void setStrPinpmc(String strPinpmc) {
		this.strPinpmc = strPinpmc;
	}

	public String getStrShaxsms() {
		return strShaxsms;
	}

	public void setStrShaxsms(String strShaxsms) {
		this.strShaxsms = strShaxsms;
	}

}
