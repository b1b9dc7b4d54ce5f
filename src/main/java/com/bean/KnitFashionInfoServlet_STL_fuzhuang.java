/*
 * List item with an exposed int ID and two exposed strings, strFuztpdz and strFuzfl, accessed
 * through plain getters and setters.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class KnitFashionInfoServlet_STL_fuzhuang extends BaseObject {

	@Expose
	private int strFuzID;

	@Expose
	private String strFuztpdz;

	@Expose
	private String strFuzfl;

	public int getStrFuzID() {
		return strFuzID;
	}

	public void setStrFuzID(int strFuzID) {
		this.strFuzID = strFuzID;
	}

	public String getStrFuzfl() {
		return strFuzfl;
	}

	public void setStrFuzfl(String strFuzfl) {
		this.strFuzfl = strFuzfl;
	}

	public String getStrFuztpdz() {
		return strFuztpdz;
	}

	public void setStrFuztpdz(String strFuztpdz) {
		this.strFuztpdz = strFuztpdz;
	}

}
