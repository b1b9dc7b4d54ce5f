/*
 * Holds one detail record of strings plus a list of StyleServlet_SD_RoundPics and implements
 * Serializable, sharing many field names with StyleServlet_FSD. None of its fields carry @Expose,
 * so a Gson instance built to honor that annotation skips them, while a default Gson maps each by
 * name. Accessors pass values through unchanged; only toString does any work.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 款式详情实体类
 * 
 * 
 */
public class StyleServlet_SD extends BaseObject implements Serializable {

	/**
	 * Checked per class when deserializing; changing it makes earlier serialized instances of this
	 * class fail to load.
	 */
	private static final long serialVersionUID = 5713733968583010844L;
	private String strBianh;
	private String strShifdz;
	private String strDianhhm;
	private String strShejstxdz;//设计师图片路径
	private String strShejsID;//设计师ID
	private String strKuansbq;
	private String strKuansbt;
	/**
	 * The element type implements Serializable, so the list can be written when its List
	 * implementation is serializable, such as ArrayList.
	 */
	private List<StyleServlet_SD_RoundPics> strPicList;
	private String strKuansjs;
	private String strKuanszx;
	private String strShifdbz;
	private String strRed;
	private String strShifgz;
	private String strShifsc;
	private String strKuansxlx;

	public String getStrBianh() {
		return strBianh;
	}

	public void setStrBianh(String strBianh) {
		this.strBianh = strBianh;
	}

	public String getStrKuansxlx() {
		return strKuansxlx;
	}

	public void setStrKuansxlx(String strKuansxlx) {
		this.strKuansxlx = strKuansxlx;
	}

	public String getStrShifdz() {
		return strShifdz;
	}

	public void setStrShifdz(String strShifdz) {
		this.strShifdz = strShifdz;
	}

	public String getStrDianhhm() {
		return strDianhhm;
	}

	public void setStrDianhhm(String strDianhhm) {
		this.strDianhhm = strDianhhm;
	}

	public String getStrKuansbq() {
		return strKuansbq;
	}

	public void setStrKuansbq(String strKuansbq) {
		this.strKuansbq = strKuansbq;
	}

	public String getStrKuansbt() {
		return strKuansbt;
	}

	public void setStrKuansbt(String strKuansbt) {
		this.strKuansbt = strKuansbt;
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

	public String getStrShifdbz() {
		return strShifdbz;
	}

	public void setStrShifdbz(String strShifdbz) {
		this.strShifdbz = strShifdbz;
	}

	public String getStrRed() {
		return strRed;
	}

	public void setStrRed(String strRed) {
		this.strRed = strRed;
	}

	public List<StyleServlet_SD_RoundPics> getStrPicList() {
		return strPicList;
	}

	public void setStrPicList(List<StyleServlet_SD_RoundPics> strPicList) {
		this.strPicList = strPicList;
	}

	public String getStrShifgz() {
		return strShifgz;
	}

	public void setStrShifgz(String strShifgz) {
		this.strShifgz = strShifgz;
	}

	public String getStrKuansjs() {
		return strKuansjs;
	}

	public void setStrKuansjs(String strKuansjs) {
		this.strKuansjs = strKuansjs;
	}

	public String getStrKuanszx() {
		return strKuanszx;
	}

	public void setStrKuanszx(String strKuanszx) {
		this.strKuanszx = strKuanszx;
	}

	public String getStrShifsc() {
		return strShifsc;
	}

	public void setStrShifsc(String strShifsc) {
		this.strShifsc = strShifsc;
	}

	/**
	 * Concatenates fields in a fixed order, printing absent values as "null"; strBianh and
	 * strKuansxlx are not included. strPicList prints through the List implementation's toString,
	 * which for ArrayList calls each element's toString, giving for one picture
	 * "strPicList=[StyleServlet_SD_RoundPics [strYuantdz=a, strSuoltdz=b]]".
	 */
	@Override
	public String toString() {
		return "StyleServlet_SD [strShifdz=" + strShifdz + ", strDianhhm="
				+ strDianhhm + ", strKuansbq=" + strKuansbq + ", strKuansbt="
				+ strKuansbt + ", strShejstxdz=" + strShejstxdz
				+ ", strShejsID=" + strShejsID + ", strShifdbz=" + strShifdbz
				+ ", strRed=" + strRed + ", strPicList=" + strPicList
				+ ", strShifgz=" + strShifgz + ", strKuansjs=" + strKuansjs
				+ ", strKuanszx=" + strKuanszx + ", strShifsc=" + strShifsc
				+ "]";
	}

}
