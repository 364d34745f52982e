/*
 * Describes a received message's key-value payload and its optional collapse key.
 */
package app.messaging;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface MessageData {
  Map<String, String> getData();

  @Nullable
  String getCollapseKey();
}
