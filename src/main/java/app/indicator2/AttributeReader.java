/*
 * Reads an indicator view's XML attributes and writes the resulting settings into a shared
 * IndicatorConfig. init obtains one TypedArray, passes it through the page, colour, animation and
 * layout readers in that order, then recycles it. Each reader substitutes a default for a missing
 * attribute and clamps some out-of-range values before calling the config setters.
 */
package app.indicator2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import attrs.IndicatorAttrs;

import model.IndicatorConfig;
import model.Orientation;
import model.VisibilityMode;

import app.animation.IndicatorStyle;

import util.Density;

/**
 * A class to initialize the indicator,
 * reading the XML attributes
 */
public class AttributeReader {

	/**
	 * Shared with whoever created this reader; every reader method writes into it.
	 */
	private IndicatorConfig config;

	//	Only the config is accessed
	public AttributeReader(IndicatorConfig config) {
		this.config = config;
	}

	/**
	 * Maps the XML enum values 0 to 9 onto an IndicatorStyle; any other number falls back to NONE.
	 */
	private IndicatorStyle toAnimation(int attrEnum) {
		switch (attrEnum) {
			case 0:
				return IndicatorStyle.NONE;
			case 1:
				return IndicatorStyle.COLOR;
			case 2:
				return IndicatorStyle.SCALE;
			case 3:
				return IndicatorStyle.WORM;
			case 4:
				return IndicatorStyle.SLIDE;
			case 5:
				return IndicatorStyle.FILL;
			case 6:
				return IndicatorStyle.THIN_WORM;
			case 7:
				return IndicatorStyle.DROP;
			case 8:
				return IndicatorStyle.SWAP;
			case 9:
				return IndicatorStyle.SCALE_DOWN;
		}
		return IndicatorStyle.NONE;
	}

	/**
	 * Maps 0, 1 and 2 onto On, Off and Auto; any other number gives Auto.
	 */
	private VisibilityMode toVisibility(int attrEnum) {
		switch (attrEnum) {
			case 0:
				return VisibilityMode.On;
			case 1:
				return VisibilityMode.Off;
			case 2:
				return VisibilityMode.Auto;
		}
		return VisibilityMode.Auto;
	}

	private void readAnimation(final TypedArray a) {
		boolean close = a.getBoolean(IndicatorAttrs.closeAnimation, false);
		long length;
		// Defaults to 350 when the attribute is absent; a negative value such as -100 is raised to
		// 0 below.
		length = a.getInt(IndicatorAttrs.animationDuration, 350);
		if (length < 0) {
			length = 0;
		}
		IndicatorStyle indicatorStyle = toAnimation(a.getInt(IndicatorAttrs.animationType, IndicatorStyle.NONE.ordinal()));

		VisibilityMode autoVisibility = toVisibility(a.getInt(IndicatorAttrs.autoVisibility, VisibilityMode.Off.ordinal()));

		boolean autoRepeat = a.getBoolean(IndicatorAttrs.autoRepeat, false);
		long autoRepeatTime;
		autoRepeatTime = a.getInt(IndicatorAttrs.autoRepeatTime, 3000);

		config.setAnimationDuration(length);
		config.setCloseAnimation(close);
		config.setStyle(indicatorStyle);
		config.setAutoVisibility(autoVisibility);
		config.setAutoRepeat(autoRepeat);
		config.setAutoRepeatTime(autoRepeatTime);
	}

	private void readColors(final TypedArray a) {
		int unselectedColor = a.getColor(IndicatorAttrs.unselectedColor, Color.parseColor("#33ffffff"));
		int selectedColor = a.getColor(IndicatorAttrs.selectedColor, Color.parseColor("#ffffff"));
		config.setUnselectedColor(unselectedColor);
		config.setSelectedColor(selectedColor);
	}

	private void readPageAttrs(final TypedArray a) {
		int count;
		boolean visible = a.getBoolean(IndicatorAttrs.visible, true);
		int layout = a.getResourceId(IndicatorAttrs.layout, -1);
		boolean dynamicCount = a.getBoolean(IndicatorAttrs.dynamicCount, false);
		// A missing count, read as -1, becomes 3, and an explicit -1 does too.
		count = a.getInt(IndicatorAttrs.count, -1);
		if (count == -1) {
			count = 3;
		}
		// The selection is clamped into 0 to count - 1, e.g. count 3 with select 5 becomes 2; with
		// count 0 only negatives are corrected.
		int select = a.getInt(IndicatorAttrs.select, 0);
		if (select < 0) {
			select = 0;
		} else if (count > 0 && select > count - 1) {
			select = count - 1;
		}
		config.setLayoutId(layout);
		config.setVisible(visible);
		config.setDynamicCount(dynamicCount);
		config.setCount(count);
		config.setSelectedPosition(select);
		config.setSelectingPosition(select);
		config.setLastSelectedPosition(select);
	}

	private void readLayoutAttrs(final TypedArray a) {
		final int DEFAULT_RADIUS_DP = 6;
		final int DEFAULT_PADDING_DP = 8;

		// Any stored orientation value other than 0 is read as vertical.
		Orientation orientation = a.getInt(IndicatorAttrs.orientation, Orientation.HORIZONTAL.ordinal()) == 0 ?
						Orientation.HORIZONTAL : Orientation.VERTICAL;
		int radius, padding, strokeWidth, stroke;
		float scaleFactor;
		radius = (int) a.getDimension(IndicatorAttrs.radius, Density.dpToPx(DEFAULT_RADIUS_DP));
		radius = radius < 0 ? 0 : radius;

		padding = (int) a.getDimension(IndicatorAttrs.padding, Density.dpToPx(DEFAULT_PADDING_DP));
		padding = padding < 0 ? 0 : padding;

		scaleFactor = a.getFloat(IndicatorAttrs.scaleFactor, 0.7F);
		// Clamps the scale into 0.3 to 1.0, e.g. 1.5 becomes 1.0 and 0.1 becomes 0.3.
		scaleFactor = scaleFactor < 0.3F ? 0.3F : scaleFactor > 1.0F ? 1.0F : scaleFactor;

		strokeWidth = (int) a.getDimension(IndicatorAttrs.strokeWidth, Density.dpToPx(1));
		// A stroke wider than the radius is cut to the radius, e.g. width 8 with radius 6 gives 6.
		strokeWidth = strokeWidth > radius ? radius : strokeWidth;
		// Only the FILL style keeps a stroke; this reads the style set by readAnimation, so that
		// reader must run first.
		stroke = config.getStyle() != IndicatorStyle.FILL ? 0 : strokeWidth;

		config.setRadius(radius);
		config.setOrientation(orientation);
		config.setPadding(padding);
		config.setScaleFactor(scaleFactor);
		config.setStroke(stroke);
	}

	public void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, IndicatorAttrs.indicatorView, 0, 0);
		readPageAttrs(array);
		readColors(array);
		readAnimation(array);
		readLayoutAttrs(array);
		// Releases the TypedArray, so no reader may use it afterwards.
		array.recycle();
	}

}
