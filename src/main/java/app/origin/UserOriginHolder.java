package app.origin;

import android.net.Uri;

import analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class UserOriginHolder {
	@a_2
	private AttributeData session;

	@a_2
	public final AttributeData consume() {
		final var currentSession = session;
		session = null;
		return currentSession;
	}

	public final void setOrigin(@a_2 String origin, Uri data) {
		l_2.f(data, "data");

		// A null origin clears any earlier session rather than keeping a stale one.
		session = origin != null ? new AttributeData(origin, data) : null;

		if (origin != null) {
			AnalyticsTracker.Companion.getInstance().setProperty("UserOrigin", origin);
		}
	}

	@a_2
	public final AttributeData getSession() {
		return session;
	}
}
