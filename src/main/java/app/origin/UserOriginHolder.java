/*
 * Keeps the latest user origin, with the Uri it came with, as a one-shot AttributeData. setOrigin
 * replaces it, consume hands it out once and clears it, and getSession reads it without clearing.
 */
package app.origin;

import android.net.Uri;

import analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class UserOriginHolder {
	@Nullable
	private AttributeData session;

	@Nullable
	public final AttributeData consume() {
		// Reads the value, then clears it, so a second consume returns null until setOrigin stores
		// a new origin.
		final var currentSession = session;
		session = null;
		return currentSession;
	}

	public final void setOrigin(@Nullable String origin, Uri data) {
		Intrinsics.checkNotNullParameter(data, "data");

		// A null origin clears any earlier session instead of keeping it, and it also skips the
		// analytics property below.
		session = origin != null ? new AttributeData(origin, data) : null;

		if (origin != null) {
			AnalyticsTracker.Companion.getInstance().setProperty("UserOrigin", origin);
		}
	}

	@Nullable
	public final AttributeData getSession() {
		return session;
	}
}
