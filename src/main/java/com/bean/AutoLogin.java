/*
 * Holds a user's avatar address, nickname, signature, service phone, a session id string and an
 * int user ID, all marked @Expose for Gson.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class AutoLogin extends BaseObject {

	@Expose
	private String strToux; // 头像地址

	@Expose
	private String strNic; // 昵称

	@Expose
	private String strQianm; // 签名

	// 客服电话
	@Expose
	private String strKefdh;

	@Expose
	private String jsessionid;

	// 用户ID
	@Expose
	private int USERID;

	public String getStrToux() {
		return strToux;
	}

	public void setStrToux(String strToux) {
		this.strToux = strToux;
	}

	public String getStrNic() {
		return strNic;
	}

	public void setStrNic(String strNic) {
		System.out.println("set");
		// A null or empty nickname is replaced with a fixed default text. Gson writes fields
		// directly rather than through setters, so this substitution only happens when code calls
		// the setter.
		if ("".equals(strNic) || strNic == null) {
			this.strNic = "我是游民";
		} else
			this.strNic = strNic;
	}

	public String getStrQianm() {
		return strQianm;
	}

	public void setStrQianm(String strQianm) {
		this.strQianm = strQianm;
	}

	public String getStrKefdh() {
		return strKefdh;
	}

	public void setStrKefdh(String strKefdh) {
		this.strKefdh = strKefdh;
	}

	public String getJsessionid() {
		return jsessionid;
	}

	public void setJsessionid(String jsessionid) {
		this.jsessionid = jsessionid;
	}

	public int getUSERID() {
		return USERID;
	}

	public void setUSERID(int uSERID) {
		USERID = uSERID;
	}

}
