/*
 * User profile with nickname, signature, avatar address, int user ID and session id, all marked
 * @Expose for Gson.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class Login extends BaseObject {

	@Expose
	private String strNic; // 昵称

	@Expose
	private String strQianm; // 签名

	@Expose
	private String strToux; // 头像地址

	@Expose
	private int USERID; // 用户ID

	@Expose
	private String jsessionid;

	public String getStrNic() {
		// The default is applied on read, so it works even when Gson fills the field directly.
		// AutoLogin, by contrast, substitutes the default in its setter.
		if (strNic == null || "".equals(strNic)) {
			return "我是游民";
		}
		return strNic;
	}

	public void setStrNic(String strNic) {

		this.strNic = strNic;
	}

	public String getStrQianm() {

		return strQianm;
	}

	public void setStrQianm(String strQianm) {
		this.strQianm = strQianm;
	}

	public String getStrToux() {
		return strToux;
	}

	public void setStrToux(String strToux) {
		this.strToux = strToux;
	}

	public int getUSERID() {
		return USERID;
	}

	public void setUSERID(int uSERID) {
		USERID = uSERID;
	}

	public String getJsessionid() {
		return jsessionid;
	}

	public void setJsessionid(String jsessionid) {
		this.jsessionid = jsessionid;
	}

}
