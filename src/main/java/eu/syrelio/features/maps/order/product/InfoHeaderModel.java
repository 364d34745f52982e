/*
 * An Epoxy list item that shows an option's info box: its text, plus an icon loaded through Glide.
 * Epoxy creates the holder empty, finds the icon and text views in bindView, and bind then fills
 * them from infoBox. Equality and the hash code depend only on infoBox, so two models with equal
 * boxes count as the same item.
 */
package eu.syrelio.features.maps.order.product;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionInfoBox;


import org.jetbrains.annotations.Nullable;

import glide.ext.GlideAccess;

public final class InfoHeaderModel extends EpoxyModelWithHolder<InfoHeaderModel.InfoHeaderViewHolder> {
	private final OptionInfoBox infoBox;

	public InfoHeaderModel(OptionInfoBox infoBox) {
		Intrinsics.checkNotNullParameter(infoBox, "infoBox");
		this.infoBox = infoBox;
	}

	@Override
	public void bind(final InfoHeaderViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The parent bind runs first. The holder's views must already be set by bindView, or the
		// getters throw.
		super.bind(holder);

		holder.getInfo().setText(infoBox.getText());

		// The request is tied to the info view's context. The local info icon shows while the
		// remote icon loads.
		GlideAccess.with(holder.getInfo())
						.load(infoBox.getIcon())
						.placeholder(R.drawable.icon_info)
						.into(holder.getIcon());
	}

	@Override
	protected InfoHeaderViewHolder createNewHolder(ViewParent parent) {
		// The holder starts with no views. Epoxy fills them through bindView after inflating
		// getDefaultLayout.
		return new InfoHeaderViewHolder();
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof InfoHeaderModel)) {
			return false;
		}
		InfoHeaderModel other = (InfoHeaderModel) o;
		// Intrinsics.areEqual is null-safe and uses OptionInfoBox.equals.
		if (!Intrinsics.areEqual(infoBox, other.infoBox)) {
			return false;
		}
		return true;
	}

	@Override
	protected int getDefaultLayout() {
		return R.layout.item_products_info;
	}

	@Override
	public int hashCode() {
		return infoBox.hashCode();
	}

	@Override
	public String toString() {
		return "InfoHeaderModel(infoBox=" + infoBox + ")";
	}

	/**
	 * Holds the three views of one inflated item so bind can skip lookups each time.
	 */
	public static final class InfoHeaderViewHolder extends EpoxyHolder {
		public View view;
		public ImageView icon;
		public TextView info;

		@Override
		protected void bindView(View itemView) {
			Intrinsics.checkNotNullParameter(itemView, "itemView");

			// The root is stored first, because the lookups below go through getView.
			setView(itemView);

			ImageView imageView = (ImageView) getView().findViewById(R.id.icon);
			Intrinsics.checkNotNullExpressionValue(imageView, "view.icon");
			setIcon(imageView);

			TextView textView = (TextView) getView().findViewById(R.id.info);
			Intrinsics.checkNotNullExpressionValue(textView, "view.info");
			setInfo(textView);
		}

		/**
		 * Throws an uninitialised-property exception if read before bindView has set it. The same
		 * rule holds for getInfo and getView.
		 */
		public final ImageView getIcon() {
			ImageView imageView = this.icon;
			if (imageView != null) {
				return imageView;
			}

			Intrinsics.throwUninitializedPropertyAccessException("icon");
			return null;
		}

		public final TextView getInfo() {
			TextView textView = this.info;
			if (textView != null) {
				return textView;
			}

			Intrinsics.throwUninitializedPropertyAccessException("info");
			return null;
		}

		public final View getView() {
			View view = this.view;
			if (view != null) {
				return view;
			}

			Intrinsics.throwUninitializedPropertyAccessException("view");
			return null;
		}

		public final void setIcon(ImageView imageView) {
			Intrinsics.checkNotNullParameter(imageView, "<set-?>");
			this.icon = imageView;
		}

		public final void setInfo(TextView textView) {
			Intrinsics.checkNotNullParameter(textView, "<set-?>");
			this.info = textView;
		}

		public final void setView(View view) {
			Intrinsics.checkNotNullParameter(view, "<set-?>");
			this.view = view;
		}
	}
}
