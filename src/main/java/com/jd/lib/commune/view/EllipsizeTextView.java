/*
 * A TextView that cuts its text to whole lines within the max line count and appends "..." itself.
 * Any outside text change records the full text and marks it dirty, and setMaxLines also marks it
 * dirty. The next onDraw measures candidate text with StaticLayout and trims it to fit. It then
 * sets the shortened text with a guard flag, so onTextChanged keeps the full original.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizeTextView extends TextView {

	public EllipsizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The max line count and spacing are cached for buildLayout; getMaxLines returns the
		// cached value.
		maxLines = super.getMaxLines();
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingExtra = getLineSpacingExtra();
	}

	public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxLines = super.getMaxLines();
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingExtra = getLineSpacingExtra();
	}

	// To avoid recursion.
	private boolean updatingText;

	/**
	 * originalText holds the last untrimmed text set from outside; dirty asks the next draw to
	 * re-trim.
	 */
	private String originalText;
	private boolean dirty;

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		dirty = true;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// The values are cached so that buildLayout measures with the same spacing the view draws
		// with.
		this.lineSpacingExtra = add;
		this.lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Changes made by onDraw's own setText are skipped, so originalText is never replaced by
		// the trimmed text.
		if (!updatingText) {
			dirty = true;
			originalText = text.toString();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dirty) {
			super.setEllipsize(null);
			Layout layout;
			// First check need to trim text.
			boolean needEllipsis = false;
			String newText = originalText;
			int maxLines = getMaxLines();
			// A value of -1 means no limit, so the text is left untrimmed.
			if (maxLines != -1) {
				layout = buildLayout(newText);
				if (layout.getLineCount() > maxLines) {
					// For example, with maxLines 2 and text that wraps to 4 lines, the cut falls
					// at the end of line index 1, the second line.
					newText = originalText.substring(0, layout.getLineEnd(maxLines - 1));
					needEllipsis = true;
				}
			}

			// While we have too much.
			while (needEllipsis && buildLayout(newText + "...").getLineCount() > maxLines) {
				// Trim one character.
				newText = newText.substring(0, newText.length() - 1);
			}
			// The loop above dropped one character at a time until the text plus "..." fit within
			// maxLines.
			if (needEllipsis) {
				newText += "...";
			}

			// When the result equals the current text, setText is skipped and the text is not
			// reset on every draw.
			if (!newText.equals(getText())) {
				updatingText = true;
				try {
					// The finally block clears the guard even if setText throws.
					setText(newText);
				} finally {
					updatingText = false;
				}
			}
			dirty = false;

			if (needEllipsis != ellipsized) {
				ellipsized = needEllipsis;
				for (Object listener : listeners) {
				}
			}
		}

		super.onDraw(canvas);
	}

	private Layout buildLayout(String text) {
		// Lines wrap at the view width minus the left and right padding.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
				- getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
				lineSpacingExtra, false);
	}

	private boolean ellipsized;

	@Override
	public void setEllipsize(TextUtils.TruncateAt ellipsis) {
		// Ignore this - we only respect complete lines.
	}

	private final List<Object> listeners = new ArrayList<>();

	// For calculations.
	private int maxLines = -1;
	/**
	 * These defaults equal TextView's own, and the constructors overwrite them with the real
	 * values.
	 */
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
}
