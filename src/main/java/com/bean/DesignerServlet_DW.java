/*
 * Serializable record of three strings (an ID, a subset text and an image address) with plain
 * accessors and a toString that prints all three fields.
 */
package com.bean;

import java.io.Serializable;

public class DesignerServlet_DW extends BaseObject implements Serializable{

	/**
	 * Fixed UID ties serialized forms to this class; changing fields in incompatible ways makes
	 * old data unreadable.
	 */
	private static final long serialVersionUID = 5071362966552873642L;
	private String strKuansID;//款式id
	private String strKuanszt;//款式子集
	private String strKuanstp;//款式图片
	public String getStrKuansID() {
		return strKuansID;
	}
	public void setStrKuansID(String strKuansID) {
		this.strKuansID = strKuansID;
	}
	public String getStrKuanszt() {
		return strKuanszt;
	}
	public void setStrKuanszt(String strKuanszt) {
		this.strKuanszt = strKuanszt;
	}
	public String getStrKuanstp() {
		return strKuanstp;
	}
	public void setStrKuanstp(String strKuanstp) {
		this.strKuanstp = strKuanstp;
	}
	@Override
	public String toString() {
		return "DesignerServlet_DW [strKuansID=" + strKuansID + ", strKuanszt="
				+ strKuanszt + ", strKuanstp=" + strKuanstp + "]";
	}
	

}
