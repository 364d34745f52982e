package app.geocode2;

import ef.e_2;
import ef.h_2;

import ve.s_2;

import zm.w_2;

public final class RoutingServiceFactory implements e_2<RoutingService> {
    public static RoutingService create(s_2 moshi, String baseUrl, w_2 okHttp) {
        // Fails if the created service is null.
        return h_2.f(RoutingServiceCreator.createService(moshi, baseUrl, okHttp));
    }
}
