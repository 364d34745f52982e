/*
 * A CoordinatorLayout behaviour that keeps a tutorial view centred just above a bottom sheet.
 * layoutDependsOn picks as its dependency any sibling whose behaviour is a
 * LockableBottomSheetBehavior and remembers it in anchorView. onLayoutChild and
 * onDependentViewChanged both place the child through layoutAboveBottomSheet. The anchor is
 * cleared when the sheet is removed, and from then on the behaviour leaves layout to the parent.
 */
package eu.syrelio.features.maps.order.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class TutorialBehavior extends CoordinatorLayout.Behavior<View> {
	/**
	 * The sheet view found in layoutDependsOn. onLayoutChild uses it because it does not receive a
	 * dependency itself.
	 */
	@Nullable private View anchorView;

	public TutorialBehavior(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(child, "child");
		Intrinsics.checkNotNullParameter(dependency, "dependency");

		boolean isSheet = findBottomSheetBehavior(dependency) != null;
		if (isSheet) {
			// Only a sheet is stored. Sibling views that are not sheets never clear an anchor
			// already found.
			anchorView = dependency;
		}
		return isSheet;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(child, "child");
		Intrinsics.checkNotNullParameter(dependency, "dependency");

		return layoutAboveBottomSheet(dependency, child, parent);
	}

	@Override
	public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(child, "child");
		Intrinsics.checkNotNullParameter(dependency, "dependency");

		anchorView = null;
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(child, "child");

		// Returning false while no anchor is known makes CoordinatorLayout lay the child out in
		// its default way.
		return layoutAboveBottomSheet(anchorView, child, parent);
	}

	private final boolean layoutAboveBottomSheet(View dependency, View child, CoordinatorLayout parent) {
		if (dependency == null) {
			return false;
		}

		BottomSheetBehavior bottomSheetBehavior = findBottomSheetBehavior(dependency);
		if (bottomSheetBehavior == null) {
			// The view has no sheet behaviour, so the child is hidden rather than placed at a
			// stale position.
			child.setVisibility(View.GONE);
			return false;
		}

		// This is the sheet's top edge in parent coordinates, which serves as the baseline for the
		// child's bottom edge.
		int sheetHeight = dependency.getTop();

		int bottom = sheetHeight - (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
						? ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin
						: 0);
		int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		int paddingLeft = parent.getPaddingLeft();
		// Centres the child inside the parent's padded width: with width 1080, no padding and a
		// 400px child, x is 340.
		int translateX = (availableWidth - child.getMeasuredWidth()) / 2 + paddingLeft;
		// With a sheet top of 1500, a bottom margin of 16 and a child height of 100, the child
		// spans 1384 to 1484.
		int translateY = bottom - child.getMeasuredHeight();

		// Uses the measured size directly. The child must already have been measured, which
		// CoordinatorLayout does before onLayoutChild.
		child.layout(translateX, translateY, child.getMeasuredWidth() + translateX, bottom);

		return true;
	}

	/**
	 * Returns null for a null view, for layout params that are not CoordinatorLayout params, or
	 * for any other behaviour type.
	 */
	private final LockableBottomSheetBehavior<View> findBottomSheetBehavior(View view) {
		ViewGroup.LayoutParams layoutParams = view != null
						? view.getLayoutParams()
						: null;

		CoordinatorLayout.LayoutParams coordinatorParams = layoutParams instanceof CoordinatorLayout.LayoutParams
						? (CoordinatorLayout.LayoutParams) layoutParams
						: null;

		Object behavior = coordinatorParams != null
						? coordinatorParams.getBehavior()
						: null;

		return behavior instanceof LockableBottomSheetBehavior
						? (LockableBottomSheetBehavior) behavior
						: null;
	}
}
