/*
 * Like NetCallBack, but success delivers a List of type T results.
 */
package com.melsatia;

import java.util.List;

/**
 * 操作成功后获取到结果的返回接口
 * @param <T>
 */
public interface NetCallBackWithResult<T> {
	void onSuccess(List<T> list);
	void onError(String msg);
}
