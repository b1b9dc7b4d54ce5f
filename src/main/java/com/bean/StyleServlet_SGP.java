/*
 * Holds one comment entry as four exposed strings, each passed through its getter and setter
 * unchanged and null until Gson or a caller sets it.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class StyleServlet_SGP extends BaseObject {
	/**
	 * 用户图像
	 */
	@Expose
	private String strYhTX;
	/**
	 * 用户名称
	 */
	@Expose
	private String strYhMC;
	/**
	 * 评论日期
	 */
	@Expose
	private String strPinglSJ;
	/**
	 * 评论内容
	 */
	@Expose
	private String strPinglNR;

	public String getStrYhTX() {
		return strYhTX;
	}

	public void setStrYhTX(String strYhTX) {
		this.strYhTX = strYhTX;
	}

	public String getStrYhMC() {
		return strYhMC;
	}

	public void setStrYhMC(String strYhMC) {
		this.strYhMC = strYhMC;
	}

	/**
	 * Returns the date text exactly as received; nothing here parses or checks it.
	 */
	public String getStrPinglSJ() {
		return strPinglSJ;
	}

	public void setStrPinglSJ(String strPinglSJ) {
		this.strPinglSJ = strPinglSJ;
	}

	public String getStrPinglNR() {
		return strPinglNR;
	}

	public void setStrPinglNR(String strPinglNR) {
		this.strPinglNR = strPinglNR;
	}

}
