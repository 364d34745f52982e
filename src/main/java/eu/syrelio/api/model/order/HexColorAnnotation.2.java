package eu.syrelio.api.model.order;

import eu.syrelio.api.model.HexColor;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.Nullable;

/**
 * Runtime instance of the member-less HexColor qualifier, used to ask Moshi for the hex color
 * Integer adapter.
 */
public final class HexColorAnnotation implements HexColor {
  @Override
  public boolean equals(@Nullable Object other) {
    // Equal to any HexColor, since an annotation with no members has no state to compare. Without
    // this, the qualifier set lookup would miss.
    return other instanceof HexColor;
  }

  @Override
  public int hashCode() {
    // 0 is the hash of an annotation with no members, consistent with equals.
    return 0;
  }

  @Override
  public String toString() {
    return "@eu.syrelio.api.model.HexColor()";
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return HexColor.class;
  }
}
