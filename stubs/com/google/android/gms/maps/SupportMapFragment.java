/* Stand-in for the Google Maps Android API's SupportMapFragment: its view is an empty
   FrameLayout standing for the map surface, and getMap() returns the one GoogleMap
   stand-in it owns. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public GoogleMap getMap() {
        // Never null, unlike the SDK's before ready.
        return map;
    }
}
