/*
 * Pairs an exposed int strKuansID, 0 when the JSON omits it, with an exposed string strTupdz, each
 * behind a plain getter and setter.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class StyleServlet_SC extends BaseObject {
	@Expose
	private int strKuansID;
	@Expose
	private String strTupdz;
	
	public int getStrKuansID() {
		return strKuansID;
	}
	public void setStrKuansID(int strKuansID) {
		this.strKuansID = strKuansID;
	}
	public String getStrTupdz() {
		return strTupdz;
	}
	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}
	
}
