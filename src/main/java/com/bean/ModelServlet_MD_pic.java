/*
 * Holds the two Gson-exposed strings of one arrTupdz entry. ModelServlet_MD puts strMotkpdz into
 * its full lists and strMotkslpdz into the matching parallel lists.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class ModelServlet_MD_pic extends BaseObject {

	@Expose
	private String strMotkpdz;
	@Expose
	private String strMotkslpdz;

	public String getStrMotkpdz() {
		return strMotkpdz;
	}

	public void setStrMotkpdz(String strMotkpdz) {
		this.strMotkpdz = strMotkpdz;
	}

	public String getStrMotkslpdz() {
		return strMotkslpdz;
	}

	public void setStrMotkslpdz(String strMotkslpdz) {
		this.strMotkslpdz = strMotkslpdz;
	}
}
