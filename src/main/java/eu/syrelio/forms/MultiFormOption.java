/*
 * Immutable form item for a many-of-many choice: a title, the available choices and the ids of the
 * selected ones, all non-null. Changes are made by copying: copy null-checks every argument and
 * builds a new instance, and copy$default fills each argument from the source when its mask bit is
 * set. equals, hashCode and toString cover all four fields, so two items that differ only in
 * selection are unequal.
 */
package eu.syrelio.forms;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

public final class MultiFormOption extends FormItem {
  private final Meta meta;
  private final Text title;
  private final List<OptionItem> options;
  /**
   * Nothing here checks these ids against the choices in options, and an empty list means nothing
   * is selected.
   */
  private final List<String> selectionIds;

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

  public final List<String> getSelectionIds() {
    return this.selectionIds;
  }

  public MultiFormOption(Meta meta, Text title, List<OptionItem> options, List<String> selectionIds) {
    Intrinsics.checkNotNullParameter(meta, "meta");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(selectionIds, "selectionIds");
    this.meta = meta;
    this.title = title;
    this.options = options;
    this.selectionIds = selectionIds;
  }

  // Each set bit in mask takes the value from the source option instead of the argument.
  public static MultiFormOption copy$default(MultiFormOption source, Meta meta, Text title, List options, List selectionIds, int mask, Object marker) {
    // For example, mask 7 keeps meta, title and options and uses only the given selectionIds,
    // while mask 15 returns an equal copy; marker is never read.
    return source.copy((mask & 1) != 0 ? source.getMeta() : meta, (mask & 2) != 0 ? source.title : title, (mask & 4) != 0 ? source.options : options,
        (mask & 8) != 0 ? source.selectionIds : selectionIds);
  }

  public final MultiFormOption copy(Meta meta, Text title, List<OptionItem> options, List<String> selectionIds) {
    Intrinsics.checkNotNullParameter(meta, "meta");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(options, "options");
    Intrinsics.checkNotNullParameter(selectionIds, "selectionIds");
    return new MultiFormOption(meta, title, options, selectionIds);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    // A null argument also fails this check, so equals never throws.
    if (!(other instanceof MultiFormOption)) {
      return false;
    }
    MultiFormOption that = (MultiFormOption) other;
    if (!Intrinsics.areEqual(getMeta(), that.getMeta())) {
      return false;
    }
    if (!Intrinsics.areEqual(title, that.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(options, that.options)) {
      return false;
    }
    if (!Intrinsics.areEqual(selectionIds, that.selectionIds)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds meta, title, options and selectionIds in that order with factor 31, so equal items
    // always hash alike.
    return ((getMeta().hashCode() * 31 + title.hashCode()) * 31 + options.hashCode()) * 31 + selectionIds.hashCode();
  }

  @Override
  public String toString() {
    return "Multi(meta=" + getMeta() + ", title=" + title + ", options=" + options + ", selectionIds=" + selectionIds + ")";
  }
}
