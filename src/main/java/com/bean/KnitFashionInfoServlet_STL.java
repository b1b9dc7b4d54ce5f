/*
 * Wrapper holding one exposed list of KnitFashionInfoServlet_STL_fuzhuang items; the getter
 * returns null if no list was set.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class KnitFashionInfoServlet_STL extends BaseObject {

	@Expose
	private ArrayList<KnitFashionInfoServlet_STL_fuzhuang> strFuz;

	public ArrayList<KnitFashionInfoServlet_STL_fuzhuang> getStrFuz() {
		return strFuz;
	}

	public void setStrFuz(ArrayList<KnitFashionInfoServlet_STL_fuzhuang> strFuz) {
		this.strFuz = strFuz;
	}
}
