/*
 * Holds one detail record of strings plus a list of StyleServlet_SD_RoundPics, and implements
 * Serializable so it can pass through Java serialization. None of its fields carry @Expose, so a
 * Gson instance built to honor that annotation skips them all, while a default Gson maps each by
 * name. Every accessor passes the stored value through unchanged, and every field stays null until
 * set.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发送客户列表实体类
 * 
 * 
 */
public class StyleServlet_FSD extends BaseObject implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * earlier serialized data of this class fail to load. StyleServlet_SD uses the same number,
	 * but the check is made per class, so this does not tie the two together.
	 */
	private static final long serialVersionUID = 5713733968583010844L;
	private String strBianh;
	private String strKuansxlx;// 款式
	private String strShifdz;
	private String strShoujhm;//手机号码
	private String strFactoryTup;
	private String strFactoryYingwmc;
	private String strFactoryZhongwmc;
	/**
	 * Its element type implements Serializable, so the list can be written along with this object
	 * when its List implementation is serializable, such as ArrayList; it holds picture objects,
	 * not a string.
	 */
	private List<StyleServlet_SD_RoundPics> strPicList;
	private String strShifdbz;
	private String strRed;
	private String strShifgz;
	private String strKuansjs;
	private String strKuanszx;
	private String strShifsc;
	private String strfactoryID;
	private String strKuansbq;
	private String strKuansbt;
	
	public String getStrBianh() {
		return strBianh;
	}

	public void setStrBianh(String strBianh) {
		this.strBianh = strBianh;
	}

	public String getStrFactoryYingwmc() {
		return strFactoryYingwmc;
	}

	public void setStrFactoryYingwmc(String strFactoryYingwmc) {
		this.strFactoryYingwmc = strFactoryYingwmc;
	}

	public String getStrFactoryZhongwmc() {
		return strFactoryZhongwmc;
	}

	public void setStrFactoryZhongwmc(String strFactoryZhongwmc) {
		this.strFactoryZhongwmc = strFactoryZhongwmc;
	}

	public List<StyleServlet_SD_RoundPics> getStrPicList() {
		return strPicList;
	}

	public void setStrPicList(List<StyleServlet_SD_RoundPics> strPicList) {
		this.strPicList = strPicList;
	}

	public String getStrKuansxlx() {
		return strKuansxlx;
	}

	public void setStrKuansxlx(String strKuansxlx) {
		this.strKuansxlx = strKuansxlx;
	}

	public String getStrKuansbq() {
		return strKuansbq;
	}

	public void setStrKuansbq(String strKuansbq) {
		this.strKuansbq = strKuansbq;
	}

	public String getStrKuanszx() {
		return strKuanszx;
	}

	public void setStrKuanszx(String strKuanszx) {
		this.strKuanszx = strKuanszx;
	}

	public String getStrKuansjs() {
		return strKuansjs;
	}

	public void setStrKuansjs(String strKuansjs) {
		this.strKuansjs = strKuansjs;
	}

	public String getStrKuansbt() {
		return strKuansbt;
	}

	public void setStrKuansbt(String strKuansbt) {
		this.strKuansbt = strKuansbt;
	}

	public String getStrFactoryTup() {
		return strFactoryTup;
	}

	public void setStrFactoryTup(String strFactoryTup) {
		this.strFactoryTup = strFactoryTup;
	}

	public String getStrfactoryID() {
		return strfactoryID;
	}

	public void setStrfactoryID(String strfactoryID) {
		this.strfactoryID = strfactoryID;
	}

	public String getStrShoujhm() {
		return strShoujhm;
	}

	public void setStrShoujhm(String strShoujhm) {
		this.strShoujhm = strShoujhm;
	}

	public String getStrRed() {
		return strRed;
	}

	public void setStrRed(String strRed) {
		this.strRed = strRed;
	}

	public String getStrShifgz() {
		return strShifgz;
	}

	public void setStrShifgz(String strShifgz) {
		this.strShifgz = strShifgz;
	}

	public String getStrShifdz() {
		return strShifdz;
	}

	public void setStrShifdz(String strShifdz) {
		this.strShifdz = strShifdz;
	}

	public String getStrShifdbz() {
		return strShifdbz;
	}

	public void setStrShifdbz(String strShifdbz) {
		this.strShifdbz = strShifdbz;
	}
	
	public String getStrShifsc() {
		return strShifsc;
	}

	public void setStrShifsc(String strShifsc) {
		this.strShifsc = strShifsc;
	}


}
