/* Stand-in for the Google Maps Android API's GoogleMap: draws nothing, but keeps the map
   type, the markers and the last camera target it was given so a run can read them. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget;

    public void setMapType(int type) {
        this.mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Drops all markers. */
    public void clear() {
        markers.clear();
    }

    /** Keeps the options in the marker list; the real API returns a Marker instead. */
    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        return options;
    }

    /** Jumps straight to the update's target; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        if (update != null && update.getCameraPosition() != null) {
            cameraTarget = update.getCameraPosition().target;
        }
    }

    /** Markers currently on the map, in the order they were added (read-only view). */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Target of the last camera update, or null if the camera was never moved. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
