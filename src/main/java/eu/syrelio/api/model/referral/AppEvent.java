/*
 * Immutable value holding a referral event type, an optional referrer id and a deep link, with
 * value-based equality, hashing and copy. The constructor and copy throw through the Intrinsics
 * checks when event or deepLink is null, while referrer may be null. The Json annotations on the
 * parameters name the wire keys deeplink_app_id and deeplink, which AppEventJsonAdapter uses for
 * reading and writing.
 */
package eu.syrelio.api.model.referral;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
public final class AppEvent {
  private final ReferralType event;

  @Nullable
  private final String referrer;

  private final String deepLink;

  /**
   * Only event and deepLink are checked, in that order, so a null event is reported even when
   * deepLink is also null.
   */
  public AppEvent(ReferralType event, @Json(name = "deeplink_app_id") @Nullable String referrer,
      @Json(name = "deeplink") String deepLink) {
    Intrinsics.checkNotNullParameter(event, "event");
    Intrinsics.checkNotNullParameter(deepLink, "deepLink");
    this.event = event;
    this.referrer = referrer;
    this.deepLink = deepLink;
  }

  public final String getDeepLink() {
    return this.deepLink;
  }

  public final ReferralType getEvent() {
    return this.event;
  }

  @Nullable
  public final String getReferrer() {
    return this.referrer;
  }

  /**
   * Takes no defaults: every value, including an unchanged one, must be passed again to get a new
   * instance.
   */
  public final AppEvent copy(ReferralType event,
      @Json(name = "deeplink_app_id") @Nullable String referrer,
      @Json(name = "deeplink") String deepLink) {
    Intrinsics.checkNotNullParameter(event, "event");
    Intrinsics.checkNotNullParameter(deepLink, "deepLink");
    return new AppEvent(event, referrer, deepLink);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof AppEvent)) return false;
    AppEvent that = (AppEvent) other;
    // Comparing by identity is enough here, because each enum constant exists as a single
    // instance.
    if (this.event != that.event) return false;
    if (!Intrinsics.areEqual(this.referrer, that.referrer)) return false;
    if (!Intrinsics.areEqual(this.deepLink, that.deepLink)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Standard multiply-by-31 chain. A null referrer contributes 0, and event and deepLink need no
    // null check because the constructor forbids null there.
    return ((this.event.hashCode() * 31 + (this.referrer == null ? 0 : this.referrer.hashCode())) * 31) + this.deepLink.hashCode();
  }

  @Override
  public String toString() {
    return "AppEvent(event=" + this.event + ", referrer=" + this.referrer + ", deepLink=" + this.deepLink + ")";
  }
}
