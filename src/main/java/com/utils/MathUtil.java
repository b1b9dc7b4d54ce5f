/*
 * Linear helpers that turn a progress ratio into an alpha or a text size for UI effects.
 */
package com.utils;

public class MathUtil {

	/**
	 * 计算透明度：0.5时完全透明，越靠近0或1越不透明
	 * 
	 * @param v_temp
	 *            0~1之间的比例
	 * @return 透明度
	 */
	public static float makeAlpha(float v_temp) {
		float alpha;
		if (v_temp <= 0.5f) {
			alpha = 1.0f - 2 * v_temp;
		} else {
			alpha = (2 * v_temp - 1);
		}
		return alpha;
	}

	public static float calTextSize(int now_value, int sum_value,
			float max_size, float min_size, int order) {
		float size = 0;
		// Example: now_value 5 of sum_value 10 between 10 and 30 gives 20 either way; order 1
		// grows from min_size, any other order shrinks from max_size.
		if (order == 1) {// 由小变大
			size = min_size + (max_size - min_size) * 1.0f / sum_value
					* now_value;
		} else {// 由大变小
			size = max_size - (max_size - min_size) * 1.0f / sum_value
					* now_value;
		}
		return size;
	}
}
