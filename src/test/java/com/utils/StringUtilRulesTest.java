/*
 * Checks StringUtil's input rules and ViewUtil.showPriceInfo. The rules return a boolean and leave
 * the failure message in the static errorInfo. showPriceInfo fills five TextViews from a price
 * table for a given quantity; the table holds one row per type code with one value for each of
 * three quantity tiers. show renders into fresh views and returns their texts, so each test
 * compares weight, raw material, accessories, processing and total for one quantity.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import com.bean.JiemaAndShaheshangPriceItemBase;
import com.pelsatro.AppTestBase;

/** 账号输入检查与解码询价规则（ViewUtil.showPriceInfo 所显示的） */
@RunWith(RobolectricTestRunner.class)
public class StringUtilRulesTest extends AppTestBase {

	@Test
	public void phonePasswordAndNicknameChecks() {
		assertTrue(StringUtil.telephoneJudge("13800138000"));
		// Blank input counts as empty.
		assertFalse(StringUtil.telephoneJudge(" "));
		assertEquals("电话号码不能为空", StringUtil.errorInfo);
		// A number starting with 2 and a twelve-digit number both fail, while the eleven-digit
		// number starting with 1 passes.
		assertFalse(StringUtil.telephoneJudge("2380013800"));
		assertEquals("电话格式有误", StringUtil.errorInfo);
		assertFalse(StringUtil.telephoneJudge("138001380001"));

		assertTrue(StringUtil.passwordJudge("abc123"));
		assertFalse(StringUtil.passwordJudge("  "));
		assertEquals("密码不能为空", StringUtil.errorInfo);
		// Five and fourteen characters both fail the 6-12 length rule, and Chinese characters fail
		// even within that length.
		assertFalse(StringUtil.passwordJudge("abc12"));
		assertEquals("密码长度有误，请输入6-12位密码", StringUtil.errorInfo);
		assertFalse(StringUtil.passwordJudge("abcdefg1234567"));
		assertFalse(StringUtil.passwordJudge("abc123密码"));
		assertEquals("密码不能包含中文", StringUtil.errorInfo);

		// Ten Chinese characters pass and eleven fail.
		assertTrue(StringUtil.nichnameJudge("一二三四五六七八九十"));
		assertFalse(StringUtil.nichnameJudge("一二三四五六七八九十一"));
		assertEquals("昵称长度有误，最多输入10个汉字或30个字母", StringUtil.errorInfo);
		assertTrue(StringUtil.nichnameJudge("abcdefghijklmnopqrstuvwxyzabcde"));
		assertFalse(StringUtil.nichnameJudge("abcdefghijklmnopqrstuvwxyzabcdef"));
		assertFalse(StringUtil.nichnameJudge(""));
		assertEquals("昵称不能为空", StringUtil.errorInfo);
	}

	/**
	 * One price row: a type code followed by its values for the three quantity tiers.
	 */
	private static JiemaAndShaheshangPriceItemBase row(int type, String t1, String t2, String t3) {
		JiemaAndShaheshangPriceItemBase r = new JiemaAndShaheshangPriceItemBase();
		r.setStrZhibtype(type);
		r.setStrKuanszb1(t1);
		r.setStrKuanszb2(t2);
		r.setStrKuanszb3(t3);
		return r;
	}

	private static ArrayList<JiemaAndShaheshangPriceItemBase> priceTable() {
		ArrayList<JiemaAndShaheshangPriceItemBase> p = new ArrayList<JiemaAndShaheshangPriceItemBase>();
		// The type 1 row holds the tier ranges, and the quantity picks the column.
		p.add(row(1, "100-499", "500-999", "1000件以上")); // 数量
		p.add(row(14, "0.5", "0", "0")); // 预估克重
		p.add(row(2, "0", "0.4", "0.3")); // 克重
		p.add(row(3, "40", "38", "36")); // 原料单价
		p.add(row(4, "0", "0", "25")); // 单件毛料报价
		p.add(row(16, "10%", "5", "0")); // 损耗
		p.add(row(12, "3", "2.5", "2")); // 辅料价格
		p.add(row(5, "10", "9", "8")); // 织机
		p.add(row(6, "5", "4", "3")); // 缝合
		p.add(row(7, "2", "2", "2")); // 二次加工
		p.add(row(8, "3", "3", "3")); // 后整
		p.add(row(13, "1", "1", "1")); // 管理费
		p.add(row(10, "6%", "6", "6")); // 税点（水电）
		p.add(row(9, "1", "2", "3")); // 运费
		return p;
	}

	private static String[] show(int count) {
		// In order: weight, raw material, accessories, processing and total.
		TextView[] v = new TextView[5];
		for (int i = 0; i < v.length; i++) {
			v[i] = new TextView(RuntimeEnvironment.getApplication());
		}
		ViewUtil.showPriceInfo(v[0], v[1], v[2], v[3], v[4], count, priceTable());
		String[] s = new String[5];
		for (int i = 0; i < v.length; i++) {
			s[i] = v[i].getText().toString();
		}
		return s;
	}

	@Test
	public void quantityUnderTheMinimumShowsZeros() {
		// 50 is below the first tier, so all five fields show 0, and jiemaMinCount reads 100, the
		// lower bound of the first range.
		assertEquals("[0, 0, 0, 0, 0]", java.util.Arrays.toString(show(50)));
		assertEquals(100, StringUtil.jiemaMinCount);
	}

	/**
	 * Quantity 200 uses column one. Its weight of 0 falls back to the estimated 0.5kg, processing
	 * is 10+5+2+3+1=21 before freight and tax (tax 6% of 21 is 1.26, floored to 1), and the total
	 * is 22+3+23=48.
	 */
	@Test
	public void tierOneRawMaterialFromEstimatedWeightAndLoss() {
		// 克重, 原料 = 40 * 0.5 * 1.10, 辅料, 加工 = 21 + 运费1 + 税 floor(1.26), 总价
		assertEquals("[ 0.50kg, ￥22.00, ￥3.00, ￥23.00, ￥48.00]", java.util.Arrays.toString(show(200)));
	}

	/**
	 * Column two: processing is 9+4+2+3+1=19, and the total is 15.96+2.50+22=40.46. Column three:
	 * processing is 8+3+2+3+1=17, the tier's unit price of 25 replaces the weight calculation, and
	 * the total is 25+2+21=48.
	 */
	@Test
	public void tiersTwoAndThreeAddTheirOwnFreight() {
		// 加工 = 19 + 运费2 + floor(1.14)；原料 = 38 * 0.4 * 1.05
		assertEquals("[ 0.40kg, ￥15.96, ￥2.50, ￥22.00, ￥40.46]", java.util.Arrays.toString(show(600)));
		// 单件毛料报价直接作原料价；加工 = 17 + 运费3 + floor(1.02)
		assertEquals("[ 0.30kg, ￥25.00, ￥2.00, ￥21.00, ￥48.00]", java.util.Arrays.toString(show(1500)));
	}
}
