/*
 * Value object for one order's rating data: an optional destination line, an optional time, the
 * order's rating option, and the criterion ratings entered so far, keyed by string. All fields are
 * final, and equality, hash and string form cover all four of them, with null allowed for the
 * first two.
 */
package eu.syrelio.features.maps.rating;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.CriteriaRating;
import eu.syrelio.api.model.order.OptionRating;

import java.time.LocalDateTime;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class CriteriaModel {

	/**
	 * First short line of the order's destination address, or null when the order has no address
	 * or no lines.
	 */
	@Nullable
	private final String destination;

	/**
	 * Completion time of the order, or its appointment time when it has no completion time; may be
	 * null.
	 */
	@Nullable
	private final LocalDateTime dateTime;

	private final OptionRating optionRating;

	/**
	 * Ratings keyed by id. The map reference is stored as given and is not copied.
	 */
	private final Map<String, CriteriaRating> values;

	public CriteriaModel(@Nullable String destination, @Nullable LocalDateTime dateTime, OptionRating optionRating, Map<String, CriteriaRating> values) {
		this.destination = destination;
		this.dateTime = dateTime;
		this.optionRating = optionRating;
		this.values = values;
	}

	@Nullable
	public LocalDateTime getDateTime() {
		return dateTime;
	}

	@Nullable
	public String getDestination() {
		return destination;
	}

	public OptionRating getOptionRating() {
		return optionRating;
	}

	public Map<String, CriteriaRating> getValues() {
		return values;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CriteriaModel)) {
			return false;
		}
		CriteriaModel other = (CriteriaModel) o;
		if (!Intrinsics.areEqual(destination, other.destination)) {
			return false;
		}
		if (!Intrinsics.areEqual(dateTime, other.dateTime)) {
			return false;
		}
		if (!Intrinsics.areEqual(optionRating, other.optionRating)) {
			return false;
		}
		if (!Intrinsics.areEqual(values, other.values)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// This uses the usual 31-multiplier chain, with null counting as 0. For example, with
		// destination and dateTime both null, result is 0 and the value is
		// optionRating.hashCode()*31 + values.hashCode().
		int result = (destination == null ? 0 : destination.hashCode()) * 31;
		return ((result + (dateTime != null ? dateTime.hashCode() : 0)) * 31 + optionRating.hashCode()) * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return "CriteriaModel(destination=" + destination + ", dateTime=" + dateTime + ", optionRating=" + optionRating + ", values=" + values + ")";
	}
}
