/*
 * Shows the log of blocked calls from DBclass. onCreateView opens the database and finds the
 * views. Every onResume calls updateList, which replaces the cursor from getAllContactValues and
 * attaches a new list2Adapter that reads that cursor by position; it shows the empty-state text
 * when the cursor has no rows. Each row shows the first three cursor columns and an initial in a
 * circle tinted from colors. onDestroyView closes the cursor and the database.
 */
package com.telnono.video.caller.mobile.location;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Video_BlockCallLogFragment extends Fragment {
    Cursor cursor;
    ListView listview1;
    DBclass CBdb;
    RelativeLayout layview;
    TextView imgtxt;
    TextView textview;
    list2Adapter cAdapter;
    Integer position;
    public Context context;
    /**
     * Eight circle colors, chosen by position modulo eight, so row 10 takes index 2 and the colors
     * repeat every eight rows.
     */
    private int[] colors = new int[]{Color.parseColor("#00FFFF"),
            Color.parseColor("#DDA0DD"), Color.parseColor("#9ACD32"),
            Color.parseColor("#CD853F"), Color.parseColor("#6495ED"),
            Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"),
            Color.parseColor("#E9967A")};

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.video_calllog_fragment, container,
                false);
        CBdb = new DBclass(getActivity());
        CBdb.openDatabase();
        listview1 = (ListView) v.findViewById(R.id.listView1);
        textview = (TextView) v.findViewById(R.id.textview);

        return v;
    }

    void updateList() {
        try {
            // The previous cursor is closed before it is replaced, since the adapter only ever
            // reads the current field.
            if (cursor != null) cursor.close();
            cursor = CBdb.getAllContactValues();
            // The adapter holds no data of its own; getCount and getView read the cursor field, so
            // it must be assigned before setAdapter.
            cAdapter = new list2Adapter(getActivity());
            try {
                if (cursor.getCount() > 0) {
                    textview.setVisibility(View.GONE);
                } else {
                    textview.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            listview1.setAdapter(cAdapter);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        // Reloading on every resume lets calls blocked while the fragment was hidden appear when
        // it returns.
        super.onResume();
        try {
            updateList();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cursor != null) cursor.close();
        CBdb.close();
    }

    class list2Adapter extends BaseAdapter {
        Context context;

        /**
         * Uses the given context for its layout inflater; updateList supplies getActivity().
         */
        public list2Adapter(Context c) {
            context = c;
        }

        public list2Adapter(Video_BlockCallLogFragment blockCallLogFrgmt) {
        }

        @Override
        public int getCount() {
            return cursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh row is inflated for each position, and convertView is not reused.
                convertView = inflater.inflate(
                        R.layout.video_calllogs_block_fragment, parent, false);
                // Moves the shared cursor to this row before columns 0 to 2 are read.
                cursor.moveToPosition(position);
                layview = (RelativeLayout) convertView
                        .findViewById(R.id.circlerel);
                imgtxt = (TextView) convertView.findViewById(R.id.idicon);
                TextView t1 = (TextView) convertView
                        .findViewById(R.id.textview1);
                TextView t2 = (TextView) convertView
                        .findViewById(R.id.textview2);
                TextView t3 = (TextView) convertView
                        .findViewById(R.id.textview3);
                t1.setText(cursor.getString(0));
                t2.setText(cursor.getString(1));
                t3.setText(cursor.getString(2));
                try {
                    // The uppercase first character of column 0 becomes the initial. An empty or
                    // null value throws, and the row shows "U" and "Unknown" instead.
                    imgtxt.setText(cursor.getString(0).substring(0, 1)
                            .toUpperCase().trim());
                } catch (Exception e) {
                    imgtxt.setText("U");
                    t1.setText("Unknown");
                }

            } catch (Exception e) {
                // On a failure the toast shows, and the row is returned without its circle color.
                Toast.makeText(getActivity(), "exception at listview.", 3000)
                        .show();
                return convertView;
            }
            try {
                // Requires the circle's background to be a LayerDrawable whose shape_id layer is a
                // GradientDrawable; otherwise the cast fails and the circle keeps its layout
                // color.
                GradientDrawable gd = (GradientDrawable) ((LayerDrawable) layview
                        .getBackground())
                        .findDrawableByLayerId(R.id.shape_id);
                gd.setColor(colors[position % colors.length]);
            } catch (Exception e) {
            }
            return convertView;
        }

    }

}
