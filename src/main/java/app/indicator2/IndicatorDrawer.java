package app.indicator2;

import android.graphics.Canvas;
import android.view.MotionEvent;

import animation.AnimationValue;

import model.IndicatorConfig;

import render.Renderer;

import app.animation.IndicatorStyle;

import app.indicator.IndicatorLayout;

/**
 * This is a class responsible for processing taps and drawing the items
 */
public class IndicatorDrawer {

	public interface PageClickListener {

		/**
		 * A method called when a page gets tapped,
		 * the position of the page gets passed
		 * @param position The position of the tapped page
		 */
		void onPageClick(int position);

	}

	private IndicatorConfig config;
	private Renderer renderer;
	private PageClickListener listener;
	private AnimationValue animation;

	public IndicatorDrawer(IndicatorConfig config) {
		this.config = config;
		this.renderer = new Renderer(config);
	}

	/**
	 * Left to right, the selected and first items are drawn as visible; right to left, the selected
	 * and last items are.
	 */
	private void drawItem(Canvas canvas, int position, int x, int y) {
		boolean localVisible;
		boolean rtl = config.isRtl();
		int first = config.getFirstPosition();
		int last = config.getLastPosition();
		int selected = config.getSelectedPosition();
		if ((!rtl && (position == selected || position == first)) ||
						(rtl && (position == selected || position == last))) {
			localVisible = true;
		} else {
			localVisible = false;
		}
		renderer.setPosition(position, x, y);
		// Animation is drawn only when one is set and the item is visible; all others get the
		// plain drawing.
		if (animation != null && localVisible) {
			drawAnimated(canvas);
		} else {
			renderer.drawBasic(canvas, localVisible);
		}
	}

	/**
	 * A method drawing an animated item,
	 * typically on the currently selected one
	 * @param canvas The canvas to draw it on
	 */
	private void drawAnimated(Canvas canvas) {
		IndicatorStyle style = config.getStyle();
		switch (style) {

			case NONE:
				renderer.drawBasic(canvas, true);
				break;

			case COLOR:
				renderer.drawColor(canvas, animation);
				break;

			case SCALE:
				renderer.drawScale(canvas, animation);
				break;

			case WORM:
				renderer.drawWorm(canvas, animation);
				break;

			case SLIDE:
				renderer.drawSlide(canvas, animation);
				break;

			case FILL:
				renderer.drawFill(canvas, animation);
				break;

			case THIN_WORM:
				renderer.drawThinWorm(canvas, animation);
				break;

			case DROP:
				renderer.drawDrop(canvas, animation);
				break;

			case SWAP:
				renderer.drawSwap(canvas, animation);
				break;

			case SCALE_DOWN:
				renderer.drawScaleDown(canvas, animation);
				break;
			default: break;
		}
	}

	private void onTap(float x, float y) {
		if (listener != null) {
			int position = IndicatorLayout.getIndexAt(config, x, y);
			// A negative index means the tap hit no item, so the listener is not called.
			if (position >= 0) {
				listener.onPageClick(position);
			}
		}
	}

	/**
	 * Fill the passed canvas with the indicator
	 * @param canvas The canvas to draw the indicator on
	 */
	public void draw(Canvas canvas) {
		// A count of 0 draws nothing.
		int count = this.config.getCount();
		for (int i = 0; i < count; i++) {
			drawItem(canvas, i, IndicatorLayout.getItemX(this.config, i), IndicatorLayout.getItemY(this.config, i));
		}
	}

	/**
	 * Perform an action based on a touch event.
	 * onTouchEvent should be passed to this method to register clicks
	 * @param touchEvent The event to be handled
	 */
	public void onTouchEvent(MotionEvent touchEvent) {
		if (touchEvent == null) {
			return;
		}
		// Only ACTION_UP counts as a tap; down and move events are ignored.
		if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
			onTap(touchEvent.getX(), touchEvent.getY());
		}
	}

	/**
	 * Set the click listener to be notified when an indicator button is clicked
	 * @param l The listener to be notified, or {@code null} if there should be only normal indicator behavior
	 */
	public void setClickListener(PageClickListener l) {
		this.listener = l;
	}

	/**
	 * Pass null to go back to plain, unanimated drawing of visible items.
	 */
	public void setAnimation(AnimationValue animation) {
		this.animation = animation;
	}

}
