/*
 * 友盟分享 UMServiceFactory 的替身（stand-in）：同一个描述符总是得到同一个 UMSocialService，
 * 与真正的 SDK 一样，于是应用各处拿到的是同一个对象，设置的内容可以读回。
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
