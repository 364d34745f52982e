/*
 * Supplies an EnvelopeJson qualifier object with a string value, used by RouteLegJsonAdapter in
 * its Moshi lookup. Its equals, hashCode and toString follow the java.lang.annotation.Annotation
 * contract. So this object and the real EnvelopeJson("value") annotation on RouteLeg's parameters
 * compare equal inside a qualifier set.
 */
package eu.syrelio.maps.api;

import at.norvatix.moshi.converter.envelope.EnvelopeJson;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime instance of {@code @EnvelopeJson} used as an adapter qualifier.
 */
public final class RouteLegEnvelopeJson implements EnvelopeJson {
  private final String value;

  public RouteLegEnvelopeJson(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    this.value = value;
  }

  @Override
  public Class annotationType() {
    return EnvelopeJson.class;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Any EnvelopeJson whose value() is equal matches. A null or non-EnvelopeJson argument returns
    // false, because instanceof rejects it before the cast.
    if (!(obj instanceof EnvelopeJson)) {
      return false;
    }
    EnvelopeJson other = (EnvelopeJson) obj;
    if (!Intrinsics.areEqual(value(), other.value())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 0x4f9c270f is 127 * "value".hashCode(), as the annotation contract requires
    return this.value.hashCode() ^ 0x4f9c270f;
  }

  @Override
  public String toString() {
    String str;
    StringBuilder sb = new StringBuilder();
    sb.append("@at.norvatix.moshi.converter.envelope.EnvelopeJson(value=");
    str = this.value;
    sb.append(str);
    sb.append(')');
    return sb.toString();
  }

  @Override
  public String value() {
    return this.value;
  }
}
