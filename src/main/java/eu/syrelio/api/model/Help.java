/*
 * Serializable help entry with a title, a link and nested child entries of the same type, filled
 * from JSON under the @Json key names and exposed only through getters that return null when a key
 * was absent.
 */
package eu.syrelio.api.model;

import java.io.Serializable;
import java.util.List;

import com.squareup.moshi.Json;

public class Help implements Serializable {
   @Json(
      name = "unter_punkte"
   )
   private List<Help> mSubItems;
   @Json(
      name = "titel"
   )
   private String mTitle;
   @Json(
      name = "url"
   )
   private String mUrl;

   public List<Help> getSubItems() {
      return this.mSubItems;
   }

   public String getTitle() {
      return this.mTitle;
   }

   public String getUrl() {
      return this.mUrl;
   }
}
