/*
 * Epoxy list item that shows a header title and an optional short-format date-time. Its holder
 * looks up the two TextViews when Epoxy binds the view, and bind then fills them. equals and
 * hashCode cover the title and the date, which lets Epoxy tell when the model has changed.
 */
package eu.syrelio.features.maps.rating;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

public final class RatingHeaderModel extends EpoxyModelWithHolder<RatingHeaderModel.RatingHeaderHolder> {

	private final Text title;

	@Nullable
	private final LocalDateTime date;

	public RatingHeaderModel(Text title, @Nullable LocalDateTime date) {
		this.title = title;
		this.date = date;
	}

	@Override
	public void bind(RatingHeaderHolder holder) {
		super.bind(holder);
		TextViewBinder.setTextFromProvider(holder.getTitle(), title);
		// The age check uses the clock at bind time, so a later rebind can show a date that was
		// hidden before; for example, a date 59 minutes old stays hidden.
		View dateView = holder.getDate();
		// The date is only shown once the order is more than an hour old
		dateView.setVisibility(date != null && date.isBefore(LocalDateTime.now().minusHours(1)) ? View.VISIBLE : View.GONE);
		// The text is set even when the view is hidden. The formatter uses the short localized
		// style for the default locale, and a null date clears the field.
		holder.getDate().setText(date != null ? date.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)) : null);
	}

	@Override
	protected RatingHeaderHolder createNewHolder(android.view.ViewParent parent) {
		// Each call creates an empty holder, and bindView fills in its views later.
		return new RatingHeaderHolder();
	}

	@Override
	protected int getDefaultLayout() {
		return R.layout.item_rate_order_header;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RatingHeaderModel)) {
			return false;
		}
		RatingHeaderModel other = (RatingHeaderModel) o;
		if (!Intrinsics.areEqual(title, other.title)) {
			return false;
		}
		if (!Intrinsics.areEqual(date, other.date)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// For example, a null date gives title.hashCode()*31.
		int result = title.hashCode() * 31;
		return result + (date == null ? 0 : date.hashCode());
	}

	@Override
	public String toString() {
		return "RatingHeaderModel(title=" + title + ", date=" + date + ")";
	}

	public static class RatingHeaderHolder extends EpoxyHolder {

		public TextView title;

		public TextView date;

		@Override
		protected void bindView(View itemView) {
			// Runs for each created view before bind reads these fields, and a layout without
			// these ids leaves them null.
			title = itemView.findViewById(R.id.title);
			date = itemView.findViewById(R.id.date);
		}

		public TextView getDate() {
			return date;
		}

		public TextView getTitle() {
			return title;
		}

		public void setDate(TextView date) {
			this.date = date;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}
	}
}
