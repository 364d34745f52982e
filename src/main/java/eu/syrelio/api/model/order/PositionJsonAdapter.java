/*
 * Converts Position to and from a JSON object with the keys "y" (latitude), "x" (longitude),
 * "timestamp" and "connection" (isLive). fromJson gathers the values in locals and uses a bit mask
 * to track whether "connection" appeared. If it did, the public constructor is called directly. If
 * not, a constructor found by reflection that takes the mask is used, so Position's own default
 * for isLive applies. The timestamp delegate is looked up with the WithSeconds qualifier, so its
 * format comes from the adapter registered for that qualifier.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import java.lang.reflect.Constructor;
import java.time.LocalDateTime;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class PositionJsonAdapter extends JsonAdapter<Position> {
  private final JsonReader.Options options;

  private final JsonAdapter<Double> doubleAdapter;

  private final JsonAdapter<LocalDateTime> nullableLocalDateTimeAtWithSecondsAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Caches the reflective constructor after the first lookup. volatile makes a value cached by one
   * thread visible to the others.
   */
  @Nullable
  private volatile Constructor<Position> constructorRef;

  public PositionJsonAdapter(Moshi moshi) {
    super();
    this.options = JsonReader.Options.of("y", "x", "timestamp",
        "connection");
    this.doubleAdapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(),
        "latitude");
    // A WithSecondsAnnotation instance represents the @WithSeconds qualifier, because an
    // annotation cannot be created with new.
    this.nullableLocalDateTimeAtWithSecondsAdapter = moshi.adapter(LocalDateTime.class, SetsKt.setOf(new WithSecondsAnnotation()),
        "timestamp");
    this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet()
        , "isLive");
  }

  @Override
  public Position fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // FALSE is only a placeholder argument. When "connection" is missing, the mask tells the
      // defaults constructor to replace it.
      Boolean isLive = Boolean.FALSE;
      reader.beginObject();
      // With all bits set, every defaultable parameter is still unset. Each bit index matches the
      // position of a constructor parameter.
      int mask = -1;
      Double latitude = null;
      Double longitude = null;
      LocalDateTime timestamp = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          // latitude
          case 0:
            latitude = this.doubleAdapter.fromJson(reader);
            if (latitude == null) {
              throw Util.unexpectedNull("latitude", "y", reader);
            }

            break;
          case 1:
            longitude = this.doubleAdapter.fromJson(reader);
            if (longitude == null) {
              throw Util.unexpectedNull("longitude", "x", reader);
            }

            break;
          case 2:
            timestamp = this.nullableLocalDateTimeAtWithSecondsAdapter.fromJson(reader);

            break;
          case 3:
            isLive = this.booleanAdapter.fromJson(reader);
            if (isLive == null) {
              throw Util.unexpectedNull("isLive", "connection",
                  reader);
            }
            // Clearing bit 3 marks isLive as supplied: -1 & ~8 gives -9, the value tested after
            // the loop.
            mask &= ~(1 << 3);

            break;
          default:
            break;
        }
      }
      reader.endObject();
      // A mask of -9 means "connection" was read, so no default is needed and the primary
      // constructor is enough.
      if (mask == -9) {
        if (latitude == null) {
          throw Util.missingProperty("latitude", "y", reader);
        }
        double doubleValue = latitude;
        if (longitude == null) {
          throw Util.missingProperty("longitude", "x", reader);
        }
        double doubleValue1 = longitude;
        boolean booleanValue = isLive;
        return new Position(latitude=doubleValue, longitude=doubleValue1,
            timestamp=timestamp, isLive=booleanValue);
      }
      Constructor localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The parameter list mirrors the synthetic defaults constructor: the four fields, then the
        // int mask, then a marker type.
        localConstructor = Position.class.getDeclaredConstructor(Double.TYPE, Double.TYPE,
            LocalDateTime.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "Position::class.java.get…his.constructorRef = it }");
      }
      Object[] objArray = new Object[6];

      Object instance;
      if (latitude == null) {
        throw Util.missingProperty("latitude", "y", reader);
      }
      objArray[0] = latitude.doubleValue();
      if (longitude == null) {
        throw Util.missingProperty("longitude", "x", reader);
      }
      objArray[1] = longitude.doubleValue();
      objArray[2] = timestamp;
      objArray[3] = isLive;
      // If "connection" was missing, the mask stays -1. Bit 3 is then set, and Position's default
      // replaces the FALSE placeholder.
      objArray[4] = Integer.valueOf(mask);
      objArray[5] = null;
      instance = (Position) localConstructor.newInstance(objArray);
      Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
      return (Position) instance;
    } catch (Throwable thrown) {
      // Every failure, including an IOException from the reader, leaves through rethrow unchanged
      // rather than wrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable Position value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // toJson always writes all four keys in a fixed order, boxing the primitives for their
    // delegates.
    writer.beginObject();
    writer.name("y");
    this.doubleAdapter.toJson(writer, Double.valueOf(value_.getLatitude()));
    writer.name("x");
    this.doubleAdapter.toJson(writer, Double.valueOf(value_.getLongitude()));
    writer.name("timestamp");
    this.nullableLocalDateTimeAtWithSecondsAdapter.toJson(writer,
        value_.getTimestamp());
    writer.name("connection");
    this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isLive()));
    writer.endObject();
  }

  @Override
  public String toString() {
    String build = new StringBuilder(30).append("GeneratedJsonAdapter(").append("Position").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(build, "StringBuilder(capacity).…builderAction).toString()");
    return build;
  }

  // Rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
