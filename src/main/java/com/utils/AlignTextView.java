/*
 * Replaces TextView's text drawing with its own pass over the existing Layout. It clips to the
 * content box, then draws each line either normally or one code point at a time with even spacing.
 * Paragraph-final lines, ellipsized lines and lines with fewer than two characters are drawn whole
 * at the layout's line left; all others are stretched to the layout width. Until a layout exists
 * it falls back to normal TextView drawing.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的TextView
 * 
 * 每一行把多出来的宽度平均分到字与字之间，左右两边都对齐；
 * 每段的最后一行和被省略（…）的那一行照常画。行数、省略、滚动都用TextView自己的排版，
 * 字按控件的字体、字号、颜色画（不画富文本里的样式）。
 */
public class AlignTextView extends TextView {

	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		int left = getCompoundPaddingLeft();
		int top = getExtendedPaddingTop();
		int right = getWidth() - getCompoundPaddingRight();
		int bottom = getHeight() - getExtendedPaddingBottom();
		canvas.save();
		// The clip is offset by the scroll position because the canvas arrives already translated
		// by the scroll. Translating by the padding then puts the Layout's line coordinates inside
		// the content area.
		canvas.clipRect(left + getScrollX(), top + getScrollY(), right + getScrollX(),
				bottom + getScrollY());
		canvas.translate(left, top);

		CharSequence text = layout.getText();
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			// 段落最后一行：全文最后一行，或者以换行结尾
			boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
			line = trimLine(line);
			float baseline = layout.getLineBaseline(i);
			int count = line.codePointCount(0, line.length());
			// A line with fewer than two code points is drawn whole, which also keeps the gap
			// below from dividing by zero.
			if (paragraphEnd || layout.getEllipsisCount(i) > 0 || count < 2) {
				canvas.drawText(line, layout.getLineLeft(i), baseline, paint);
				continue;
			}
			// 多出来的宽度平均分到字与字之间
			float gap = (layout.getWidth() - paint.measureText(line)) / (count - 1);
			float x = 0;
			int offset = 0;
			while (offset < line.length()) {
				// Steps by code point, so a surrogate pair is drawn as one glyph and counted once,
				// matching codePointCount above.
				int end = offset + Character.charCount(line.codePointAt(offset));
				String ch = line.substring(offset, end);
				canvas.drawText(ch, x, baseline, paint);
				x += paint.measureText(ch) + gap;
				offset = end;
			}
		}
		canvas.restore();
	}

	/* 去掉省略时填的占位符和行尾的空白、换行 */
	private String trimLine(String line) {
		// U+FEFF is dropped before measuring, so it adds no width and no character slot. Trailing
		// whitespace, the newline included, is cut so it isn't spaced out as a character.
		line = line.replace("\uFEFF", "");
		int end = line.length();
		while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
			end--;
		}
		return line.substring(0, end);
	}
}
