/*
 * Moshi writes a schedule option as a string option: id and type are copied unchanged, and the
 * scheduled date-time is replaced by its id, or by null when it is absent.
 */
package eu.syrelio.di.app;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionValueSchedule;
import eu.syrelio.api.model.order.OptionValueString;
import eu.syrelio.api.model.order.StationScheduleDateTime;

import com.squareup.moshi.ToJson;

public final class ScheduleConverter {
  @ToJson
  public final OptionValueString toJson(OptionValueSchedule option) {
    Intrinsics.checkNotNullParameter(option, "option");
    String id = option.getId();
    String type = option.getType();
    StationScheduleDateTime it = option.getValue();
    return new OptionValueString(id, type, it != null ? it.getId() : null);
  }
}
