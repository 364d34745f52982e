/*
 * Immutable value for one notification entry: a required text and id plus an optional icon and
 * short text. The @Json names on the constructor map these to the JSON keys "icon", "text",
 * "kurztext" and "id". The constructor rejects a null text or id, so every instance holds both,
 * and equals, hashCode and toString all cover the same four fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * Marks the class for Moshi code generation; NotificationItemJsonAdapter is the adapter that pairs
 * with it.
 */
@JsonClass(generateAdapter = true)
public final class NotificationItem {
   @Nullable
   private final String icon;
   private final String text;
   @Nullable
   private final String shortText;
   private final String id;

   public NotificationItem(@Json(name = "icon") @Nullable String icon, @Json(name = "text") String text, @Json(name = "kurztext") @Nullable String shortText, @Json(name = "id") String id) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(id, "id");
      this.icon = icon;
      this.text = text;
      this.shortText = shortText;
      this.id = id;
   }

   @Nullable
   public final String getIcon() {
      return this.icon;
   }

   public final String getText() {
      return this.text;
   }

   @Nullable
   public final String getShortText() {
      return this.shortText;
   }

   public final String getId() {
      return this.id;
   }

   /**
    * Builds a new instance from all four arguments with the same null checks as the constructor,
    * leaving the receiver unchanged.
    */
   public final NotificationItem copy(@Json(name = "icon") @Nullable String icon, @Json(name = "text") String text, @Json(name = "kurztext") @Nullable String shortText, @Json(name = "id") String id) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(id, "id");
      return new NotificationItem(icon, text, shortText, id);
   }

   @Override
   public String toString() {
      return "NotificationItem(icon=" + this.icon + ", text=" + this.text + ", shortText=" + this.shortText + ", id=" + this.id + ")";
   }

   @Override
   public int hashCode() {
      // Null optional fields count as 0; folding with 31 keeps field order significant, and the
      // result agrees with equals, which compares the same four fields.
      int result = this.icon == null ? 0 : this.icon.hashCode();
      result = ((result * 31 + this.text.hashCode()) * 31 + (this.shortText == null ? 0 : this.shortText.hashCode())) * 31 + this.id.hashCode();
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NotificationItem)) {
         return false;
      } else {
         NotificationItem item = (NotificationItem)other;
         // areEqual treats two nulls as equal, so two items that both lack an icon match on that
         // field.
         if (!Intrinsics.areEqual(this.icon, item.icon)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, item.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.shortText, item.shortText)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.id, item.id);
         }
      }
   }
}
