/*
 * Holds a routing response: a non-null status string and a non-null list of routes, both checked
 * at construction and read back through getters. The constructor takes status before routes, the
 * order in which GoogleRoutingJsonAdapter passes them.
 */
package eu.syrelio.maps.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class GoogleRouting {
  private final List<GoogleRoute> routes;
  private final String status;

  public GoogleRouting(String status, List<GoogleRoute> routes) {
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(routes, "routes");
    this.status = status;
    this.routes = routes;
  }

  public final List<GoogleRoute> getRoutes() {
    return this.routes;
  }

  public final String getStatus() {
    return this.status;
  }
}
