/*
 * DiffUtil callback for an old and a new station list. Items match by id and contents by equals,
 * and a changed pair yields a Bundle holding only the coordinates that moved. A null list counts
 * as size zero.
 */
package app.stations;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import eu.syrelio.api.model.Station;

import java.util.List;

public class StationDiffCallback extends DiffUtil.Callback {
    private List<Station> newStations;
    private List<Station> oldStations;

    public StationDiffCallback(List<Station> oldStations, List<Station> newStations) {
        this.oldStations = oldStations;
        this.newStations = newStations;
    }

    @Override
    public boolean areContentsTheSame(int oldStationIndex, int newStationIndex) {
        return newStations.get(newStationIndex).equals(oldStations.get(oldStationIndex));
    }

    @Override
    public boolean areItemsTheSame(int oldStationIndex, int newStationIndex) {
        // Identity is the id alone, so a station that moved keeps its row and is reported as
        // changed rather than removed and inserted.
        return newStations.get(newStationIndex).getId().equals(oldStations.get(oldStationIndex).getId());
    }

    @Override
    public Object getChangePayload(int oldStationIndex, int newStationIndex) {
        Station newStation = this.newStations.get(newStationIndex);
        Station oldStation = this.oldStations.get(oldStationIndex);
        Bundle diff = new Bundle();
        // Exact double comparison, so any difference is reported, however small.
        if (newStation.getLatitude() != oldStation.getLatitude()) {
            diff.putDouble("latitude", newStation.getLatitude());
        }
        if (newStation.getLongitude() != oldStation.getLongitude()) {
            diff.putDouble("longitude", newStation.getLongitude());
        }
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }

    @Override
    public int getNewListSize() {
        List<Station> list = this.newStations;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getOldListSize() {
        List<Station> list = this.oldStations;
        return list != null ? list.size() : 0;
    }
}
