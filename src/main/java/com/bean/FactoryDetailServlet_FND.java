/*
 * Detail bean of seven exposed strings: Chinese and English names, cover image, follow count,
 * phone, description and follow flag. Each is read and written by plain accessors. Counts and
 * flags are kept as strings, so the JSON text is held as given and any numeric use needs parsing.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class FactoryDetailServlet_FND extends BaseObject {

	@Expose
	// 中文名称
	private String strZhongwmc;

	@Expose
	// 英文名称
	private String strYingwmc;

	@Expose
	// 封面图片
	private String strTupdz;

	@Expose
	// 关注数量
	private String strGzShul;

	@Expose
	// 联系电话
	private String strLianxdh;

	@Expose
	// 公司说明
	private String strGongcsm;

	@Expose
	// 是否关注
	private String strShifgz;

	public String getStrGongcsm() {
		return strGongcsm;
	}

	public void setStrGongcsm(String strGongcsm) {
		this.strGongcsm = strGongcsm;
	}

	public String getStrTupdz() {
		return strTupdz;
	}

	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}

	public String getStrZhongwmc() {
		return strZhongwmc;
	}

	public void setStrZhongwmc(String strZhongwmc) {
		this.strZhongwmc = strZhongwmc;
	}

	public String getStrYingwmc() {
		return strYingwmc;
	}

	public void setStrYingwmc(String strYingwmc) {
		this.strYingwmc = strYingwmc;
	}

	public String getStrGzShul() {
		return strGzShul;
	}

	public void setStrGzShul(String strGzShul) {
		this.strGzShul = strGzShul;
	}

	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}

	public String getStrShifgz() {
		return strShifgz;
	}

	public void setStrShifgz(String strShifgz) {
		this.strShifgz = strShifgz;
	}

}
