/*
 * Nine fixed regions, each with a display name and a position from 0 to 8 that follows declaration
 * order; Prefecture assigns each province to one of them.
 */
package com.enums;

/**
 * 中国的大区域
 *
 */
public enum Area {
	eastOfChinea("华东地区",0),/** 华东 **/
	centralOfChina("华中地区",1),/** 华中 **/
	southOfChina("华南地区",2),/** 华南 **/
	northOfChina("华北地区",3),/** 华北 **/
	northEastOfChina("东北地区",4),/** 东北 **/
	southWestOfChina("西南地区",5),/** 西南 **/
	northWestOfChina("西北地区",6),/** 西北 **/
	specialOfChina("特区",7),/** 特区 **/
	allOfChina("所有地区",8);/** 所有 **/

	private String name;
	/**
	 * Position equals ordinal() in the current order but is stored separately, so reordering the
	 * constants changes ordinal() but not getPosition().
	 */
	private int position;
	
	private Area(String name,int position) {
		this.name = name;
		this.position = position;
	}
	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}
}
