/*
 * KJFrame 的 HttpCallBack 的替身（stand-in）：KJHttp 的回调，全部在主线程上调用，
 * 顺序为 onPreStart，然后 onSuccess 或 onFailure（下载时中间有 onLoading），最后 onFinish。
 * 每个方法默认什么都不做，调用方只覆盖需要的。
 */
package org.kymjs.kjframe.http;

import java.io.File;

public abstract class HttpCallBack {

	/** 请求开始之前 */
	public void onPreStart() {
	}

	/** 请求成功，t 为响应正文 */
	public void onSuccess(String t) {
	}

	/** 下载成功，f 为保存好的文件 */
	public void onSuccess(File f) {
	}

	/** 下载进度：count 为总字节数（未知时为 -1），current 为已下载字节数 */
	public void onLoading(long count, long current) {
	}

	/** 请求失败：errorNo 为 HTTP 状态码，网络异常时为 -1 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}

	/** 成功或失败之后 */
	public void onFinish() {
	}
}
