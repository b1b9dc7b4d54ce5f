/*
 * Checks the state after one launchMain: the first page of three styles, a positive user id from
 * the guest login while NetUtil still reports not logged in, and the version-check message as the
 * latest toast.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bean.StyleServlet_SL;
import com.enums.Constants;
import com.pelsatro.AppTestBase;
import com.utils.NetUtil;

/** 启动：版本检查、游客自动登录，然后是风格列表第一页。 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest extends AppTestBase {

	@Test
	public void launchShowsTheFirstPageOfStyles() {
		final MainActivity a = launchMain();
		assertEquals(3, styles(a).getCount());
		assertEquals("宽松圆领毛衫", ((StyleServlet_SL) styles(a).getItem(0)).getStrBiaot());
		assertTrue(Constants.getUSERID() > 0);
		assertTrue(!NetUtil.isLogin(a));
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
	}
}
