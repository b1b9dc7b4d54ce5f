/*
 * Contract for beans that supply a large-image address and a second address through
 * getBackgroundslt.
 */
package com.bean;

public interface GetBackgroundInterface {
	
	//获取大图地址
	public abstract String getBackground();
	
	public abstract String getBackgroundslt();
}
