/*
 * RecyclerView adapter binding each station to a row that shows its name and its distance from the
 * user. Stations come wrapped in a Resource, and a Resource without data gives zero rows. The user
 * location starts at LatLng2 ZERO, which is treated as unknown and hides the distance. Both
 * setters trigger rebinds, and a row click hands its Station to the listener.
 */
package app.stations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.Station;

import geo.map.LatLng2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.map.GeoCalculator;

import app.resource.Resource;

/**
 * Adapter for displaying a list of stations.
 * Has a listener for when any of the contained
 * stations is selected and knowledge on the current
 * user position in order to display distances.
 */
public final class StationListAdapter extends RecyclerView.Adapter<StationViewHolder> {
    private Resource<List<Station>> stationResource;
    private final Function1<Station, Unit> listener;
    private LatLng2 userLocation;

    public StationListAdapter(Function1<? super Station, Unit> listener) {
        this.listener = (Function1<Station, Unit>) listener;
        // Starts empty so getItemCount returns 0 before any data arrives.
        this.stationResource = new Resource.EmptyResource<>();
        // ZERO stands for an unknown position; while it is set, onBindViewHolder hides the
        // distance.
        this.userLocation = LatLng2.Companion.getZERO();
    }

    @Override
    public int getItemCount() {
        List list = stationResource.getData();
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        Object data = stationResource.getData();
        // Rows are only bound when data is present, since getItemCount reports 0 for null data.
        Intrinsics.checkNotNull(data);
        Station station = (Station) ((List) data).get(position);
        holder.getNameView().setText(station.getName());
        if (Intrinsics.areEqual((Object) userLocation,
                (Object) LatLng2.Companion.getZERO())) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            holder.getDistanceView().setVisibility(8);
        } else {
            holder.getDistanceView().setVisibility(0);
        }
        // The result is scaled by 1000 into metres and is computed even when hidden. Example: 2.5
        // becomes 2500.0, which is over 1000, so the km caption shows 2.5; 0.4 becomes 400.0 and
        // uses the metre caption.
        double distance = GeoCalculator.INSTANCE.distanceBetween(new LatLng2(station.getLatitude(), station.getLongitude()), userLocation) * 1000.0d;
        Context context = holder.getDistanceView().getContext();
        // A distance of exactly 1000 m still uses the metre caption.
        if (distance <= 1000.0d) {
            holder.getDistanceView().setText(context.getString(R.string.station_selection__caption_distance_m, new Object[]{Double.valueOf(distance)}));
        } else {
            holder.getDistanceView().setText(context.getString(R.string.station_selection__caption_distance_km, new Object[]{Double.valueOf(distance / 1000.0d)}));
        }
        StationListAdapter adapter = this;
        // The listener is set again on every bind so a recycled row reports the station it now
        // shows.
        holder.itemView.setOnClickListener(view -> onItemClicked(adapter, station, view));
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station_selection_station, parent, false);
        return new StationViewHolder(inflate);
    }

    public final void setUserLocation(LatLng2 value) {
        this.userLocation = value;
        // Only rebinds the existing rows; the row count does not change with the location.
        notifyItemRangeChanged(0, getItemCount());
    }

    public final void setStationResource(Resource<List<Station>> stationResource) {
        this.stationResource = (Resource<List<Station>>) stationResource;
        // Full refresh, because the new list may differ in size and order.
        notifyDataSetChanged();
    }

    private static final void onItemClicked(StationListAdapter adapter, Station station, View item) {
        adapter.listener.invoke(station);
    }
}
