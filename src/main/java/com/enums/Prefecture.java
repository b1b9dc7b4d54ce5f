/*
 * Lists 34 provinces, municipalities and regions, each with a display name and the Area it belongs
 * to, plus an ALL entry mapped to Area.allOfChina. The constants are not grouped by Area, so
 * filtering by region must compare getArea() rather than rely on declaration order. The setters
 * change fields on the shared enum instance, so a change made anywhere is seen by every user of
 * that constant for the rest of the process.
 */
package com.enums;

/**
 * 中国的省市
 *
 */
public enum Prefecture {

		AnH("安徽",Area.eastOfChinea),
		LiaoN("辽宁",Area.northEastOfChina),
		BeiJ("北京",Area.northOfChina),
		NeiMG("内蒙古",Area.northOfChina),
		FuJ("福建",Area.eastOfChinea),
		NingX("宁夏",Area.northWestOfChina),
		GuangD("广东",Area.southOfChina),
		QingH("青海",Area.northWestOfChina),
		GanS("甘肃",Area.northWestOfChina),
		SiC("四川",Area.southWestOfChina),
		GuangX("广西",Area.southOfChina),
		ShanD("山东",Area.eastOfChinea),
		GuiZ("贵州",Area.southWestOfChina),
		ShangH("上海",Area.eastOfChinea),
		HuB("湖北",Area.centralOfChina),
		ShannX("陕西",Area.northWestOfChina),
		HeB("河北",Area.northOfChina),
		ShanX("山西",Area.northOfChina),
		HeN("河南",Area.centralOfChina),
		TianJ("天津",Area.northOfChina),
		HaiN("海南",Area.southOfChina),
		TaiW("台湾",Area.specialOfChina),
		HeiLJ("黑龙江",Area.northEastOfChina),
		XinJ("新疆",Area.northWestOfChina),
		HuN("湖南",Area.centralOfChina),
		XiZ("西藏",Area.southWestOfChina),
		JiL("吉林",Area.northEastOfChina),
		YunN("云南",Area.southWestOfChina),
		JiangS("江苏",Area.eastOfChinea),
		ZheJ("浙江",Area.eastOfChinea),
		JiangX("江西",Area.eastOfChinea),
		/**
		 * ALL sits among the places rather than at the end, so its ordinal is 31, and code that
		 * iterates values() meets it partway through.
		 */
		ALL("所有地区",Area.allOfChina),
		ChongQ("重庆",Area.southWestOfChina),
		xiangg("香港",Area.specialOfChina),
		AoM("澳门",Area.specialOfChina);
		
		private String name;
		private Area area;
	 
		private Prefecture(String name,Area area) {
			this.name = name;
			this.area = area;
		}
	 
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Area getArea() {
			return area;
		}
		public void setArea(Area area) {
			this.area = area;
		}
}
