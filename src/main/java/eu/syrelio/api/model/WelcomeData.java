/*
 * Wraps the list of welcome pages mapped from the JSON key pages. It has a getter only.
 */
package eu.syrelio.api.model;

import java.util.List;

import com.squareup.moshi.Json;

public class WelcomeData {

    @Json(name = "pages") private List<WelcomeItem> mWelcomeItemList;

    public List<WelcomeItem> getWelcomeItemList() {
        return mWelcomeItemList;
    }
}
