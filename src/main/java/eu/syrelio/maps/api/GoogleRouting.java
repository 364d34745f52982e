package eu.syrelio.maps.api;

import runtime.Intrinsics;

import java.util.List;

import moshi.JsonClass;

/**
 * Top-level routing response; status and routes must both be non-null.
 */
@JsonClass(generateAdapter = true)
public final class GoogleRouting {
  private final List<GoogleRoute> routes;
  private final String status;

  public GoogleRouting(String status, List<GoogleRoute> routes) {
    Intrinsics.f(status, "status");
    Intrinsics.f(routes, "routes");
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
