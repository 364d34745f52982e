/*
 * An Epoxy list item holding one button. Its label comes from a Text value, it is tinted with the
 * product accent colour, and clicks go to an optional callback set through withOnClick. Equality
 * and the hash code cover the text and colours only, not the callback.
 */
package eu.syrelio.features.maps.order.product;

import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.internal.Intrinsics;


import org.jetbrains.annotations.Nullable;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

import kotlin.Unit;

import app.theme.ButtonColorizer;
import app.theme.ProductColors;

public final class SaveAsDefaultModel extends EpoxyModelWithHolder<SaveAsDefaultModel.SaveAsDefaultViewHolder> {
	private final ProductColors colors;
	private final Text text;
	/**
	 * Null means clicks do nothing. It is set after construction through withOnClick.
	 */
	@Nullable private Function0<Unit> onClick;

	public SaveAsDefaultModel(Text text, ProductColors colors) {
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(colors, "colors");

		this.text = text;
		this.colors = colors;
	}

	@Override
	public void bind(final SaveAsDefaultViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");

		// Both calls use the holder's button, so bindView must already have run.
		TextViewBinder.setTextFromProvider(holder.getButton(), text);
		ButtonColorizer.INSTANCE.tintButton(holder.getButton(), colors.getAccent());

		// The listener reads onClick when clicked, not when bound, so a callback set later through
		// withOnClick still fires.
		holder.getButton().setOnClickListener(view -> onButtonClick(SaveAsDefaultModel.this, view));
	}

	private static final void onButtonClick(SaveAsDefaultModel this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");

		Function0<Unit> onClick = this$0.onClick;
		// With no callback set, the click is ignored.
		if (onClick != null) {
			onClick.invoke();
		}
	}

	@Override
	protected SaveAsDefaultViewHolder createNewHolder(ViewParent parent) {
		return new SaveAsDefaultViewHolder();
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SaveAsDefaultModel)) {
			return false;
		}
		SaveAsDefaultModel other = (SaveAsDefaultModel) o;
		// onClick is left out on purpose: two models with the same text and colours are equal
		// whatever their callbacks.
		if (!Intrinsics.areEqual(text, other.text)) {
			return false;
		}
		if (!Intrinsics.areEqual(colors, other.colors)) {
			return false;
		}
		return true;
	}

	@Override
	protected int getDefaultLayout() {
		return R.layout.item_product_save_as_default;
	}

	@Override
	public int hashCode() {
		// Combines the two hashes the usual way, multiplying by 31, and matches the fields that
		// equals checks.
		return text.hashCode() * 31 + colors.hashCode();
	}

	@Override
	public String toString() {
		return "SaveAsDefaultModel(text=" + text + ", colors=" + colors + ")";
	}

	/**
	 * Returns the same model so the call can be chained after the constructor.
	 */
	public final SaveAsDefaultModel withOnClick(@Nullable Function0<Unit> onClick) {
		this.onClick = onClick;
		return this;
	}

	public static final class SaveAsDefaultViewHolder extends EpoxyHolder {
		public Button button;

		@Override
		protected void bindView(View itemView) {
			Intrinsics.checkNotNullParameter(itemView, "itemView");

			// Looks the button up inside this item's view, not in the whole screen.
			Button button = (Button) itemView.findViewById(R.id.action_save_as_default);
			Intrinsics.checkNotNullExpressionValue(button, "itemView.action_save_as_default");
			setButton(button);
		}

		/**
		 * Throws an uninitialised-property exception if read before bindView has run.
		 */
		public final Button getButton() {
			Button button = this.button;
			if (button != null) {
				return button;
			}

			Intrinsics.throwUninitializedPropertyAccessException("button");
			return null;
		}

		public final void setButton(Button button) {
			Intrinsics.checkNotNullParameter(button, "<set-?>");
			this.button = button;
		}
	}
}
