/*
 * 友盟分享 UMediaObject 的替身（stand-in）：可交给 UMSocialService.setShareMedia 的对象。
 */
package com.umeng.socialize.media;

/**
 * It declares no methods, unlike the Umeng SDK interface.
 */
public interface UMediaObject {
}
