/*
 * Computes the indicator's pixel width and height from the config and the parent's measure specs,
 * stores both back in the config and returns them as a pair.
 */
package app.indicator2;

import android.util.Pair;
import android.view.View;

import model.IndicatorConfig;
import model.Orientation;

import app.animation.IndicatorStyle;

public class MeasureHelper {

	public MeasureHelper() {}

	public Pair<Integer, Integer> measure(IndicatorConfig config, int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int count = config.getCount();
		int radius = config.getRadius();
		int stroke = config.getStroke();
		int padding = config.getPadding();
		int backgroundPaddingsLeft = config.getPaddingLeft();
		int backgroundPaddingsTop = config.getPaddingTop();
		int backgroundPaddingsRight = config.getPaddingRight();
		int backgroundPaddingsBottom = config.getPaddingBottom();
		int diameter = radius * 2;
		int length = 0;
		int height = 0;
		Orientation orientation = config.getOrientation();
		if (count != 0) {
			// Main-axis length is every item's diameter and double stroke plus the gaps between
			// items, e.g. radius 6, stroke 0, padding 8 and count 3 give 12*3 + 0 + 8*2 = 52, with
			// a cross size of 12.
			length = diameter * count + stroke * 2 * count + padding * (count - 1);
			height = diameter + stroke;
			if (orientation != Orientation.HORIZONTAL) {
				// XOR swap of length and height for vertical layouts.
				length ^= height;
				height ^= length;
				length ^= height;
			}
		}
		// DROP doubles the cross-axis size, i.e. height when horizontal and width when vertical.
		if (config.getStyle() == IndicatorStyle.DROP) {
			if (orientation == Orientation.HORIZONTAL) {
				height *= 2;
			} else {
				length *= 2;
			}
		}
		length += backgroundPaddingsLeft + backgroundPaddingsRight;
		height += backgroundPaddingsTop + backgroundPaddingsBottom;
		// EXACTLY forces the spec size, AT_MOST caps at it, and UNSPECIFIED keeps the computed
		// value.
		if (widthMode == View.MeasureSpec.EXACTLY) {
			length = widthSize;
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			length = Math.min(length, widthSize);
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		length = length < 0 ? 0 : length;
		height = height < 0 ? 0 : height;
		config.setWidth(length);
		config.setHeight(height);
		return new Pair<>(length, height);
	}

}
