/*
 * Carries one exposed string, strTouxdz, which Gson fills from a response and callers read through
 * getStrTouxdz.
 */
package com.bean;

import com.google.gson.annotations.Expose;

/**
 * 修改头像返回 实体类
 * 
 * 
 */
public class RegistrationServlet_UPLOADIMG extends BaseObject {
	@Expose
	private String strTouxdz;

	public String getStrTouxdz() {
		return strTouxdz;
	}

	public void setStrTouxdz(String strTouxdz) {
		this.strTouxdz = strTouxdz;
	}

}
