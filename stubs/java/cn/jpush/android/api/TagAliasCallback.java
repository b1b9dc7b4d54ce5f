/*
 * 极光推送 TagAliasCallback 的替身（stand-in）：setAliasAndTags 的结果回调。
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** responseCode 为 0 表示设置成功 */
	void gotResult(int responseCode, String alias, Set<String> tags);
}
