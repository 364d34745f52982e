/*
 * Immutable form item for a one-of-many choice: a title, the available choices and the id of the
 * selected one, none of them null. copy null-checks each argument and builds a fresh instance, and
 * copy$default takes each field from the source when its mask bit is set. equals, hashCode and
 * toString cover all four fields.
 */
package eu.syrelio.forms;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

public final class SingleFormOption extends FormItem {
  private final Meta meta;
  private final Text title;
  private final List<OptionItem> options;
  /**
   * Not checked against the ids in options, so it may name no listed choice.
   */
  private final String selectionId;

  @Override
  public Meta getMeta() {
    return this.meta;
  }

  public final Text getTitle() {
    return this.title;
  }

  public final List<OptionItem> getOptions() {
    return this.options;
  }

  public final String getSelectionId() {
    return this.selectionId;
  }

  public SingleFormOption(Meta meta, Text title, List<OptionItem> options, String selectionId) {
    Intrinsics.checkNotNullParameter(meta, "meta");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(selectionId, "selectionId");
    this.meta = meta;
    this.title = title;
    this.options = options;
    this.selectionId = selectionId;
  }

  // Each set bit in mask takes the value from the source option instead of the argument.
  public static SingleFormOption copy$default(SingleFormOption source, Meta meta, Text title, List options, String selectionId, int mask, Object marker) {
    // For example, mask 8 keeps only the source's selectionId and takes new meta, title and
    // options, while mask 15 returns an equal copy; marker is never read.
    return source.copy((mask & 1) != 0 ? source.getMeta() : meta, (mask & 2) != 0 ? source.title : title, (mask & 4) != 0 ? source.options : options,
        (mask & 8) != 0 ? source.selectionId : selectionId);
  }

  public final SingleFormOption copy(Meta meta, Text title, List<OptionItem> options, String selectionId) {
    Intrinsics.checkNotNullParameter(meta, "meta");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(selectionId, "selectionId");
    return new SingleFormOption(meta, title, options, selectionId);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    // A null argument also fails here, so the comparison never throws.
    if (!(other instanceof SingleFormOption)) {
      return false;
    }
    SingleFormOption that = (SingleFormOption) other;
    if (!Intrinsics.areEqual(getMeta(), that.getMeta())) {
      return false;
    }
    if (!Intrinsics.areEqual(title, that.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(options, that.options)) {
      return false;
    }
    if (!Intrinsics.areEqual(selectionId, that.selectionId)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds meta, title, options and selectionId in that order with factor 31, matching the fields
    // equals checks.
    return ((getMeta().hashCode() * 31 + title.hashCode()) * 31 + options.hashCode()) * 31 + selectionId.hashCode();
  }

  @Override
  public String toString() {
    return "Single(meta=" + getMeta() + ", title=" + title + ", options=" + options + ", selectionId=" + selectionId + ")";
  }
}
