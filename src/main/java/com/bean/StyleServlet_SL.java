/*
 * Holds nine values behind plain getters and setters, with a toString that prints most of them. No
 * method checks or converts what it stores, so each getter returns exactly the last value set. A
 * field that was never set comes back as null, or as 0 for the int field.
 */
package com.bean;

/**
 * 款式服务器发送数据类
 * 
 * 
 */
public class StyleServlet_SL extends BaseObject {

	private String strBiaot;
	private String strTupdz;
	private String strShejstxdz;
	private String strKuansID;
	private String strRed;
	private String strBianh;
	private String strXil;
	private String strShejsID;
	/**
	 * Despite the str prefix this is an int, so it defaults to 0 rather than null when never set.
	 */
	private int strKuansxlx;

	public int getStrKuansxlx() {
		return strKuansxlx;
	}

	public void setStrKuansxlx(int strKuansxlx) {
		this.strKuansxlx = strKuansxlx;
	}

	public String getStrBiaot() {
		return strBiaot;
	}

	public void setStrBiaot(String strBiaot) {
		this.strBiaot = strBiaot;
	}

	public String getStrTupdz() {
		return strTupdz;
	}

	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}

	public String getStrShejstxdz() {
		return strShejstxdz;
	}

	public void setStrShejstxdz(String strShejstxdz) {
		this.strShejstxdz = strShejstxdz;
	}

	public String getStrKuansID() {
		return strKuansID;
	}

	public void setStrKuansID(String strKuansID) {
		this.strKuansID = strKuansID;
	}

	public String getStrRed() {
		return strRed;
	}

	public void setStrRed(String strRed) {
		this.strRed = strRed;
	}

	public String getStrBianh() {
		return strBianh;
	}

	public void setStrBianh(String strBianh) {
		this.strBianh = strBianh;
	}

	public String getStrXil() {
		return strXil;
	}

	public void setStrXil(String strXil) {
		this.strXil = strXil;
	}

	public String getStrShejsID() {
		return strShejsID;
	}

	public void setStrShejsID(String strShejsID) {
		this.strShejsID = strShejsID;
	}

	@Override
	public String toString() {
		return "StyleServlet_SL [strBiaot=" + strBiaot + ", strTupdz="
				+ strTupdz + ", strShejstxdz=" + strShejstxdz + ", strKuansID="
				+ strKuansID + ", strRed=" + strRed + ", strBianh=" + strBianh
				+ ", strXil=" + strXil + ", strShejsID=" + strShejsID + "]";
	}
}
