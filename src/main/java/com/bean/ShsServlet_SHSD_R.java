/*
 * Adds one exposed string, strKuanszbmc, to JiemaAndShaheshangPriceItemBase and serves as the
 * element type of ShsServlet_SHSD.arrHejy.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class ShsServlet_SHSD_R extends JiemaAndShaheshangPriceItemBase {
	@Expose
	private String strKuanszbmc;

	public String getStrKuanszbmc() {
		return strKuanszbmc;
	}

	public void setStrKuanszbmc(String strKuanszbmc) {
		this.strKuanszbmc = strKuanszbmc;
	}

}
