/*
 * KJFrame 的 KJRefreshListener 的替身（stand-in）：KJListView 下拉刷新与加载更多的回调。
 */
package org.kymjs.kjframe.widget;

public interface KJRefreshListener {
	void onRefresh();

	void onLoadMore();
}
