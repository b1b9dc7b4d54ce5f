/*
 * Holds one entry of ShaXianDetailServlet_CCL's arrSek as four exposed strings with plain
 * accessors.
 */
package com.bean;

import com.google.gson.annotations.Expose;

/**
 * 沙线详情信息 实体类
 * 
 * 
 */
public class ShaXianDetailServlet_CCL_R extends BaseObject {
	/**
	 * 是否为样式主效
	 */
	@Expose
	private String strShifyxh;
	/**
	 * 色卡编号
	 */
	@Expose
	private String strSekbh;
	/**
	 * 图集
	 */
	@Expose
	private String strTupdz;

	/**
	 * Read by ShaXianDetailServlet_CCL.getSekslts, while strTupdz feeds getSeks; both lists follow
	 * arrSek's order, so this value and strTupdz from the same entry share an index.
	 */
	@Expose
	private String strTupsltdz;

	public String getStrTupsltdz() {
		return strTupsltdz;
	}

	public void setStrTupsltdz(String strTupsltdz) {
		this.strTupsltdz = strTupsltdz;
	}

	public String getStrTupdz() {
		return strTupdz;
	}

	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}

	public String getStrSekbh() {
		return strSekbh;
	}

	public void setStrSekbh(String strSekbh) {
		this.strSekbh = strSekbh;
	}

	public String getStrShifyxh() {
		return strShifyxh;
	}

	public void setStrShifyxh(String strShifyxh) {
		this.strShifyxh = strShifyxh;
	}

}
