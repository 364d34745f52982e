/*
 * Holds six public string constants naming kinds of product description items.
 */
package eu.syrelio.api.model;

public final class ProductDescriptionKt {
   public static final String TYPE_TITLE = "title";
   public static final String TYPE_SUBTITLE = "subtitle";
   public static final String TYPE_TABLE = "table";
   public static final String TYPE_IMAGE = "image";
   public static final String TYPE_TEXT = "text";
   public static final String TYPE_SPACER = "spacer";
}
