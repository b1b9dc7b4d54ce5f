/*
 * Plain Serializable record of four string fields: an ID, a name, an image address and a type
 * string. It sits outside the BaseObject hierarchy and has no Gson annotations.
 */
package com.bean;

import java.io.Serializable;

public class CollectionServlet_COL implements Serializable {

	/**
	 * Fixed UID keeps previously serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6306295270199346652L;
	private String strKuansID;
	private String strKuansmc;
	private String strTupdz;
	private String strKuansxlx;

	public String getStrKuansxlx() {
		return strKuansxlx;
	}

	public void setStrKuansxlx(String strKuansxlx) {
		this.strKuansxlx = strKuansxlx;
	}

	public String getStrTupdz() {
		return strTupdz;
	}

	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}

	public String getStrKuansID() {
		return strKuansID;
	}

	public void setStrKuansID(String strKuansID) {
		this.strKuansID = strKuansID;
	}

	public String getStrKuansmc() {
		return strKuansmc;
	}

	public void setStrKuansmc(String strKuansmc) {
		this.strKuansmc = strKuansmc;
	}

	@Override
	public String toString() {
		// The text lists three of the four fields; strKuansxlx does not appear in it.
		return "CollectionServlet_COL [strTupdz=" + strTupdz + ", strKuansID="
				+ strKuansID + ", strKuansmc=" + strKuansmc + "]";
	}

}
