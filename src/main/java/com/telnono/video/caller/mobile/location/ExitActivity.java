/*
 * Shows an exit prompt over a grid of promoted apps taken from the list the home screen stored in
 * VideoExitAllData. Exit only finishes this screen, while cancel starts the home screen and then
 * finishes. Tapping a grid tile opens that app's store page.
 */
package com.telnono.video.caller.mobile.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Asks whether to leave the app and shows the promoted apps the home screen fetched.
 */
public class ExitActivity extends Activity {
	Button exit, cancel;
	GridView exit_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_exit);
		exit = (Button) findViewById(R.id.exit);
		cancel = (Button) findViewById(R.id.cancel);
		exit_gridview = (GridView) findViewById(R.id.exit_gridview);

		// Read once here; the same list backs both the adapter and the click handler, so a
		// position means the same entry in both.
		final ArrayList<VideoExitItem.VideoExitAllData> data = VideoExitItem.VideoExitAllData.getLinkData();
		exit_gridview.setAdapter(new ArrayAdapter<VideoExitItem.VideoExitAllData>(this,
				R.layout.video_front_listitem, data) {
			@Override
			public View getView(int position, View rowView, ViewGroup parent) {
				// Recycled rows are reused as they come, and both the icon and the name are set
				// again for every position.
				if (rowView == null) {
					rowView = getLayoutInflater().inflate(R.layout.video_front_listitem, parent, false);
				}
				ImageLoader.getInstance().displayImage(data.get(position).getAppIcon(),
						(ImageView) rowView.findViewById(R.id.bottom_icon));
				((TextView) rowView.findViewById(R.id.bottom_name)).setText(data.get(position).getAppName());
				return rowView;
			}
		});
		exit_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					// The market: scheme needs a store app; when no activity handles it, the catch
					// opens the same package's page over http.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + data.get(position).getPkgName())));
				} catch (ActivityNotFoundException ex) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ data.get(position).getPkgName())));
				}
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel returns to a new home screen rather than only closing this one.
				startActivity(new Intent(ExitActivity.this, Video_HomeActivity.class));
				finish();
			}
		});
	}
}
