/*
 * Callback for operations with no result data: onSucces on success, onError with a message.
 */
package com.melsatia;

/**
 * 操作成功的回调借口
 *
 */
public interface NetCallBack {
	void onSucces();
	void onError(String msg);
}
