// Stand-in for the Places SDK for Android: com.google.android.libraries.places.api.Places (Google's Places servers
// are not available here). A small working replacement: the client searches and fetches the places of the data file
// places.json that ships next to this class (id, name, lat, lng, types, address components).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Places {
    private static final int MAX_PREDICTIONS = 5;
    private static final int NOT_FOUND = 9012;

    private static volatile String apiKey;
    private static List<Place> data;

    private Places() { }

    public static void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new LocalClient(places());
    }

    private static synchronized List<Place> places() {
        if (data != null) return data;
        List<Place> result = new ArrayList<>();
        try (InputStream in = Places.class.getResourceAsStream("places.json")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) result.add(parse(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Places data file is unreadable", e);
        }
        data = Collections.unmodifiableList(result);
        return data;
    }

    private static Place parse(JSONObject json) throws JSONException {
        List<Place.Type> types = new ArrayList<>();
        JSONArray typeArray = json.getJSONArray("types");
        for (int i = 0; i < typeArray.length(); i++) types.add(Place.Type.valueOf(typeArray.getString(i)));
        List<AddressComponent> components = new ArrayList<>();
        JSONArray componentArray = json.getJSONArray("components");
        for (int i = 0; i < componentArray.length(); i++) {
            JSONObject c = componentArray.getJSONObject(i);
            List<String> componentTypes = new ArrayList<>();
            JSONArray ct = c.getJSONArray("types");
            for (int j = 0; j < ct.length(); j++) componentTypes.add(ct.getString(j));
            components.add(new AddressComponent(c.getString("name"), c.optString("short", c.getString("name")), componentTypes));
        }
        return new Place(json.getString("id"), json.getString("name"),
                new LatLng(json.getDouble("lat"), json.getDouble("lng")), types, new AddressComponents(components));
    }

    private static String component(Place place, String type) {
        for (AddressComponent c : place.getAddressComponents().asList()) {
            if (c.getTypes().contains(type)) return c.getName();
        }
        return null;
    }

    /** "Route number, postal locality, country", leaving out what is missing. */
    private static String addressLine(Place place) {
        StringBuilder line = new StringBuilder();
        String route = component(place, "route");
        String number = component(place, "street_number");
        String zip = component(place, "postal_code");
        String city = component(place, "locality");
        String country = component(place, "country");
        if (route != null) line.append(route).append(number != null ? " " + number : "");
        String town = ((zip != null ? zip + " " : "") + (city != null ? city : "")).trim();
        if (!town.isEmpty()) line.append(line.length() > 0 ? ", " : "").append(town);
        if (country != null) line.append(line.length() > 0 ? ", " : "").append(country);
        return line.toString();
    }

    private static final class LocalClient implements PlacesClient {
        private final List<Place> places;

        LocalClient(List<Place> places) {
            this.places = places;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            // Unlike the Places servers, a place matches only when every word of the query appears
            // in its name or address line, and a blank query matches nothing; the bias box only
            // orders the matches by distance from its centre and drops none.
            String query = request.getQuery() == null ? "" : request.getQuery().trim();
            String[] tokens = query.toLowerCase(Locale.ROOT).split("[\\s,]+");
            List<Place> matches = new ArrayList<>();
            for (Place place : places) {
                String text = (place.getName() + " " + addressLine(place)).toLowerCase(Locale.ROOT);
                boolean all = !query.isEmpty();
                for (String token : tokens) {
                    if (!token.isEmpty() && !text.contains(token)) {
                        all = false;
                        break;
                    }
                }
                if (all) matches.add(place);
            }
            RectangularBounds bias = request.getLocationBias();
            if (bias != null) {
                double lat = (bias.getSouthwest().latitude + bias.getNortheast().latitude) / 2.0;
                double lng = (bias.getSouthwest().longitude + bias.getNortheast().longitude) / 2.0;
                Collections.sort(matches, Comparator.comparingDouble(p -> {
                    double dLat = p.getLatLng().latitude - lat;
                    double dLng = (p.getLatLng().longitude - lng) * Math.cos(Math.toRadians(lat));
                    return dLat * dLat + dLng * dLng;
                }));
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Place place : matches.subList(0, Math.min(MAX_PREDICTIONS, matches.size()))) {
                predictions.add(new AutocompletePrediction(place.getId(), place.getName(), addressLine(place), place.getTypes(), query));
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // Field list and session token are ignored, so the whole place comes back; the Places
            // SDK fills only the requested fields.
            for (Place place : places) {
                if (place.getId().equals(request.getPlaceId())) return Tasks.forResult(new FetchPlaceResponse(place));
            }
            return Tasks.forException(new ApiException(new Status(NOT_FOUND, "NOT_FOUND: " + request.getPlaceId())));
        }
    }
}
