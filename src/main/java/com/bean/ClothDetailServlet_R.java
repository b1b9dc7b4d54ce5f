/*
 * A price row that adds an exposed ID string to the type and three values inherited from
 * JiemaAndShaheshangPriceItemBase.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class ClothDetailServlet_R extends JiemaAndShaheshangPriceItemBase {

	@Expose
	private String strKuanszbid;// 捆价码值ID

	public String getStrKuanszbid() {
		return strKuanszbid;
	}

	public void setStrKuanszbid(String strKuanszbid) {
		this.strKuanszbid = strKuanszbid;
	}

}
