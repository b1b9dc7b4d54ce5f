/*
 * Serializable designer record of seven strings: avatar address, name, ID, position, phone, a
 * follow flag and a follow field. It has plain accessors and no Gson annotations. All values,
 * including the ID and flag, stay text, so callers compare or parse them themselves.
 */
package com.bean;

import java.io.Serializable;

public class DesignerServlet_DD extends BaseObject implements Serializable {
	
	private static final long serialVersionUID = 7228744852834553207L;

	private String strShejstxdz;// 设计师头像地址
	
	private String strShejsmz;// 设计者名称
	
	private String strShejsID;// 设计者ID
	
	private String strShejszw;// 设计者职位
	
	private String strDianhhm;//电话号码
	
	/**
	 * Stored as a string, so checks must compare text such as "1" rather than an int.
	 */
	private String strShifgz;//是否关注0:否1:是
	
	private String strGuanzd;//关注

	public String getStrDianhhm() {
		return strDianhhm;
	}

	public void setStrDianhhm(String strDianhhm) {
		this.strDianhhm = strDianhhm;
	}

	public String getStrShejstxdz() {
		return strShejstxdz;
	}

	public void setStrShejstxdz(String strShejstxdz) {
		this.strShejstxdz = strShejstxdz;
	}

	public String getStrShejsID() {
		return strShejsID;
	}

	public void setStrShejsID(String strShejsID) {
		this.strShejsID = strShejsID;
	}

	public String getStrShejszw() {
		return strShejszw;
	}

	public void setStrShejszw(String strShejszw) {
		this.strShejszw = strShejszw;
	}

	public String getStrShejsmz() {
		return strShejsmz;
	}

	public void setStrShejsmz(String strShejsmz) {
		this.strShejsmz = strShejsmz;
	}

	public String getStrShifgz() {
		return strShifgz;
	}

	public void setStrShifgz(String strShifgz) {
		this.strShifgz = strShifgz;
	}
	
	public String getStrGuanzd() {
		return strGuanzd;
	}
	
	public void setStrGuanzd(String strGuanzd) {
		this.strGuanzd = strGuanzd;
	}

}
