/*
 * Moshi JSON qualifier annotation, retained at runtime so adapters can be matched on it, which
 * also carries a NONE constant.
 */
package eu.syrelio.api.model;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

@JsonQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface HexColor {
   HexColor.Companion Companion = HexColor.Companion.INSTANCE;
   /**
    * The same value is repeated in Companion.NONE, so the two must be changed together.
    */
   int NONE = 16777215;

   public static final class Companion {
      public static final int NONE = 16777215;
      static final HexColor.Companion INSTANCE = new HexColor.Companion();

      private Companion() {
      }
   }
}
