/*
 * Hand-made instance of the WithSeconds qualifier, used for adapter lookups. Like any annotation
 * without members, it equals every WithSeconds instance and has a hash code of 0, so lookups by
 * qualifier set can match it.
 */
package eu.syrelio.api.model.order;

import eu.syrelio.api.adapter.WithSeconds;

import org.jetbrains.annotations.Nullable;

/**
 * @see WithSeconds
 */
public final class WithSecondsAnnotation implements WithSeconds {
  public final Class annotationType() {
    return WithSeconds.class;
  }

  public final boolean equals(@Nullable Object other) {
    if (! (other instanceof WithSeconds)) {
      return false;
    }
    WithSeconds withSeconds = (WithSeconds) other;

    return true;
  }


  public final int hashCode() {
    return 0;
  }

  public final String toString() {
    return "@eu.syrelio.api.adapter.WithSeconds()";
  }
}
