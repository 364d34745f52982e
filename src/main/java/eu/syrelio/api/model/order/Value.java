/*
 * Immutable order-update entry whose value keeps its generic type T; the tag is written under
 * "typ", the same key OptionJsonAdapterFactory reads to find an option's class.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.Json;

/** One entry of an order update ("eingaben"): the option id, its value and an optional type tag. */
public final class Value<T> {
    @Json(name = "id")
    private final String id;
    @Json(name = "wert")
    private final T value;
    @Json(name = "typ")
    private final String tag;

    public Value(String id, T value, String tag) {
        this.id = id;
        this.value = value;
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public T getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }
}
