/*
 * Runs the home screen: it wires the tile layouts to their screens, shows a banner and seven
 * interstitial ads, and fills a strip of promoted apps from a server. Each tile with an ad shows
 * its interstitial when one is loaded, and that ad's close listener then opens the same screen the
 * click would have opened, then reloads every interstitial. On start, when online, an AsyncTask
 * posts the app's package name to a server, parses the JSON reply into a list and picks up to
 * three entries at random. It hands them through a main-thread Handler to watchfrontLink, which
 * inflates a grid bound to BottomLinkListAdapter. Taps in that grid and the rate tile open a store
 * page, falling back to a web URL when no app handles the market scheme.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rampo.updatechecker.UpdateChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Video_HomeActivity extends ActionBarActivity {
	static Boolean isInternetPresent;
	SharedPreferences.Editor editor, editor1;
	DisplayImageOptions display_image_options;
	ProgressDialog mProgressDialog;
	/**
	 * One interstitial per tile, and ad N's close listener opens the screen of the tile that
	 * showed it: 1 contacts, 2 recent calls, 3 settings, 4 search, 5 block, 6 STD codes, 7 ISD
	 * codes.
	 */
	InterstitialAd mInterstitialAd1, mInterstitialAd2, mInterstitialAd3,mInterstitialAd4,mInterstitialAd5,mInterstitialAd6,mInterstitialAd7;
	RelativeLayout search_lay, contacts_lay, calllogs_lay, callblock_lay,stdcodes_lay, isdcodes_lay,callsetting_lay, rate_lay,rel3;
	/**
	 * Holder for the row being bound in BottomLinkListAdapter.getView; one field shared by all
	 * rows and overwritten on every call.
	 */
	RecordHolder RecordHolder;
	boolean adshow = false;
	Button exit, cancel;
	ListView listview;

	/**
	 * Back does not simply close this screen: it opens ExitActivity and then finishes this
	 * activity so it leaves the back stack.
	 */
	public void onBackPressed() {
		adshow = true;
		Intent i = new Intent(getApplicationContext(), ExitActivity.class);
		startActivity(i);

		finish();
	}
	/**
	 * Endpoint that getFrontLinkData posts to; its reply is parsed as JSON holding a data array.
	 */
	String link = "http://www.frontlinks.example/TopVideoDownloaderApp/VideoDownloaderFront/videodownloaderappsfront.php";
	@SuppressLint("NewApi")
	String frontserverlink;
	/**
	 * Every entry parsed from the reply except the one for this app's own package; filled on the
	 * background thread.
	 */
	ArrayList<VideoExitItem.VideoExitAllData> front_page_link_first_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>();
	/**
	 * Up to three distinct random picks from the first list; rebuilt in doInBackground and then
	 * read by the handler on the main thread.
	 */
	ArrayList<VideoExitItem.VideoExitAllData> front_page_link_final_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>();
	/**
	 * Indices already drawn in the current pick, so the same entry is never chosen twice.
	 */
	ArrayList<Integer> randomnumber;
	String App_pakage_name;
	SharedPreferences pref , app_Preferences1;
	GridView bottom_grid;
	private Context mContext;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there; the background
	 * fetch posts here because views may only be changed from the main thread. What 0 shows the
	 * picks when there are any, and other values fall through the switch.
	 */
	private Handler front_page_link_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (front_page_link_final_arrary_data.size() > 0) {
					watchfrontLink(front_page_link_final_arrary_data);
				}
				break;

			}
		}
	};

	/**
	 * Shared singleton; it must be initialised, as onCreate does, before any displayImage call
	 * from the adapter.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@SuppressWarnings("deprecation")
	@Override
	         protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_home_activity);

		// **************** Initialize and show Update checker
		// ***************//
		UpdateChecker checker = new UpdateChecker(this);
		checker.start();
		// Order matters here: AdmobLoad creates all seven interstitials before any click listener
		// can use them, mContext is set before the fetch task reads it in getFrontLinkData, and
		// the image loader is initialised before the adapter shows icons. Any exception is
		// swallowed, leaving the later steps in this block undone.
		try {
			search_lay = (RelativeLayout) findViewById(R.id.search_lay);
			contacts_lay = (RelativeLayout) findViewById(R.id.contacts_lay);
			calllogs_lay = (RelativeLayout) findViewById(R.id.calllogs_lay);
			callblock_lay = (RelativeLayout) findViewById(R.id.callblock_lay);
			stdcodes_lay = (RelativeLayout) findViewById(R.id.stdcodes_lay);
			isdcodes_lay = (RelativeLayout) findViewById(R.id.isdcodes_lay);
			callsetting_lay = (RelativeLayout) findViewById(R.id.callsetting_lay);
			rate_lay = (RelativeLayout) findViewById(R.id.rate_lay);

		
			AdmobLoad();
			mContext = this;
			this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			// Uses the same placeholder while loading, for an empty URI and on failure; RGB_565
			// stores two bytes per pixel instead of four, halving bitmap memory but dropping
			// alpha.
			display_image_options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.exit_sample_loading)
					.showImageForEmptyUri(R.drawable.exit_sample_loading)
					.showImageOnFail(R.drawable.exit_sample_loading)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			// The fetch starts only when isOnline is true, so offline no promoted-app strip is
			// added.
			if (isOnline()) {
				new FrontLinkDataFetch().execute();
			}
		} catch (Exception e) {
		}
		// Kept in its own try so a missing support action bar does not stop the tile listeners
		// below from being set.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(getResources().getColor(
							R.color.backroundcolor)));
		} catch (Exception e) {
		}
		try {
			// Every tile with an ad follows one pattern: if its interstitial is loaded, show it
			// and let onAdClosed open the screen, otherwise open the screen directly, so the user
			// reaches the tile's screen either way.
			search_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;
					{
						if (mInterstitialAd4.isLoaded()) {
							mInterstitialAd4.show();
						} else {
							Intent intent =  new Intent(getApplicationContext(), Video_Search_CallActivity.class);
									
							startActivity(intent);
							
						}
					}

				}
			});

			contacts_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;
					{
						if (mInterstitialAd1.isLoaded()) {
							mInterstitialAd1.show();
						} else {
							Intent intent =  new Intent(getApplicationContext(), Video_All_ContactsActivity.class);
							
							startActivity(intent);
							
						}
					}
				}
			});
			calllogs_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;
					{
						if (mInterstitialAd2.isLoaded()) {
							mInterstitialAd2.show();
						}

						else {
							Intent intent =  new Intent(getApplicationContext(), Video_Recent_CallActivity.class);
									
							startActivity(intent);
						}
					}
				}
			});

		// Nested try so a failure while setting this listener does not skip the listeners of the
		// remaining tiles.
		try {
			callblock_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						adshow = true;
						{
							if (mInterstitialAd5.isLoaded()) {
								mInterstitialAd5.show();
							}

							else {
								Intent intent = new Intent(Video_HomeActivity.this, Video_Contact_BlockActivity.class);
								startActivity(intent);
								
							}
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
			stdcodes_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;
					{
						if (mInterstitialAd6.isLoaded()) {
							mInterstitialAd6.show();
						}

						else {
							Intent intent =  new Intent(getApplicationContext(), Video_STDCodeActivity.class);
									startActivity(intent);
							
						}
					}
				}
			});
			isdcodes_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					adshow = true;
					{
						if (mInterstitialAd7.isLoaded()) {
							mInterstitialAd7.show();
						}

						else {
							Intent intent = new Intent(getApplicationContext(),	Video_ISDCodeActivity.class);
									
							startActivity(intent);
							
						}
					}
				}
			});

			callsetting_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						// Below 3.2 the settings screen is reached through interstitial 3; at 3.2
						// or above PreferenceClass opens directly with no ad.
						if (Video_SplashActivity.osVersion < 3.2) {
							adshow = true;
							{
								if (mInterstitialAd3.isLoaded()) {
									mInterstitialAd3.show();
								} else {
									Intent intent = new Intent(Video_HomeActivity.this,	Video_SettingActivity.class);
											
									startActivity(intent);
									
								}
							}
						} else {
							adshow = true;
							Intent mIntent = new Intent(getApplicationContext(),PreferenceClass.class);
							startActivity(mIntent);
						}
					} catch (Exception e) {
					}

				}
			});
			rate_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the store app for this package; if no activity handles the market
					// scheme, startActivity throws ActivityNotFoundException and the store's web
					// page is opened instead.
					Uri uri = Uri.parse("market://details?id="+ getApplicationContext() .getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException ex) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName())));
					}

				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Loads the banner, then creates, wires and starts loading all seven interstitials; it must
	 * run before any tile can be clicked, since the listeners call isLoaded on these fields.
	 */
	private void AdmobLoad() {
		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
		// Prepare an Interstitial Ad Listener
		mInterstitialAd1 = new InterstitialAd(this);
		mInterstitialAd1.setAdUnitId(getString(R.string.google_full_id));
		// Load and failure callbacks are empty; only closing acts, opening the contacts screen and
		// then reloading every interstitial.
		mInterstitialAd1.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent(getApplicationContext(), Video_All_ContactsActivity.class);
						startActivity(intent);
				requestreloadintrestial();

			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd1.loadAd(new AdRequest.Builder().build());
		
		

		// Prepare an Interstitial Ad Listener2
		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd2.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent =  new Intent(getApplicationContext(), Video_Recent_CallActivity.class);
						startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());
		
		// Prepare an Interstitial Ad Listener3
		mInterstitialAd3 = new InterstitialAd(this);
		// Interstitial 3 leads to Video_SettingActivity, the same screen the callsetting tile
		// opens in its below-3.2 branch.
		mInterstitialAd3.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd3.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent(Video_HomeActivity.this, Video_SettingActivity.class);
				startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());
		
		// Prepare an Interstitial Ad Listener4
		mInterstitialAd4 = new InterstitialAd(this);
		mInterstitialAd4.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd4.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent( getApplicationContext(), Video_Search_CallActivity.class);
						startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd4.loadAd(new AdRequest.Builder().build());
		
		
		// Prepare an Interstitial Ad Listener5
		mInterstitialAd5 = new InterstitialAd(this);
		mInterstitialAd5.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd5.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent(Video_HomeActivity.this, Video_Contact_BlockActivity.class);
						startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd5.loadAd(new AdRequest.Builder().build());
		
		
		
		
		// Prepare an Interstitial Ad Listener6
		mInterstitialAd6 = new InterstitialAd(this);
		mInterstitialAd6.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd6.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent(getApplicationContext(), Video_STDCodeActivity.class);
						startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd6.loadAd(new AdRequest.Builder().build());
		
		// Prepare an Interstitial Ad Listener7
		mInterstitialAd7 = new InterstitialAd(this);
		mInterstitialAd7.setAdUnitId(getString(R.string.google_full_id));
		mInterstitialAd7.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}

			public void onAdFailedToLoad(int errorcode) {

			}

			public void onAdClosed() {
				Intent intent = new Intent(getApplicationContext(),Video_ISDCodeActivity.class);
						startActivity(intent);
				requestreloadintrestial();
			}
		});
		// Load ads into Interstitial Ads
		mInterstitialAd7.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Requests a fresh ad for all seven interstitials, not only the one just closed; a shown
	 * interstitial is single-use and needs a new load before it reports loaded again.
	 */
	protected void requestreloadintrestial() {
		mInterstitialAd1.loadAd(new AdRequest.Builder().build());
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());
		mInterstitialAd4.loadAd(new AdRequest.Builder().build());
		mInterstitialAd5.loadAd(new AdRequest.Builder().build());
		mInterstitialAd6.loadAd(new AdRequest.Builder().build());
		mInterstitialAd7.loadAd(new AdRequest.Builder().build());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Share sends this app's store web URL as plain text through a system chooser.
		case R.id.menu_like:
			// Share App Title
			String url = "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			// Add data to the intent, the receiving app will decide
			// what to do with it.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(sharingIntent, "Application Share"));

			return false;

		default:
			return super.onOptionsItemSelected(item);

		}
	}


	/**
	 * True only when an active network exists and reports connected-or-connecting, available and
	 * connected; a null active network returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Runs the fetch and random pick off the main thread; onPreExecute and onPostExecute only call
	 * super, so the result reaches the UI through the Handler rather than onPostExecute.
	 */
	private class FrontLinkDataFetch extends AsyncTask<Void, Void, Void> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getFrontLinkData();
				if (front_page_link_first_arrary_data.size() > 0) {
					Random rand = new Random();
					front_page_link_final_arrary_data = new ArrayList<VideoExitItem.VideoExitAllData>(
							3);
					randomnumber = new ArrayList<Integer>(3);
					// pick up to 3 distinct entries at random
					for (int i = 0; i < 3 && i < front_page_link_first_arrary_data.size();) {
						int randomNum = rand
								.nextInt(front_page_link_first_arrary_data.size());
						if (randomnumber.contains(randomNum)) {
							continue;
						} else {
							randomnumber.add(randomNum);
						}
						VideoExitItem.VideoExitAllData temp = front_page_link_first_arrary_data
								.get(randomNum);

						front_page_link_final_arrary_data.add(temp);
						i++;
					}

				}
				// Sent even when nothing was parsed; the handler then finds the final list empty,
				// since it is only rebuilt when the first list has entries, and shows nothing.
				front_page_link_Handler.sendMessage(front_page_link_Handler
						.obtainMessage(0));
			} catch (Exception e) {
				// On any failure a what of 99 is sent, which matches no case in the handler's
				// switch.
				front_page_link_Handler.sendMessage(front_page_link_Handler
						.obtainMessage(99));
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts the package name as a form field and reads the reply's data array; each item's
	 * AppName, PkgName and AppIcon become one entry, except an item whose PkgName equals this
	 * app's own package, so the app never lists itself. JSON and I/O errors end parsing quietly
	 * and keep entries already added, and the connection manager is shut down in every case.
	 */
	private void getFrontLinkData() {
		// Create a new HttpClient and Post Header
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(link);
		try {
			// Add your data
			ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename",	mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			try {
				frontserverlink = EntityUtils.toString(httpclient.execute(httppost).getEntity());
			} catch (Exception e) {
				e.toString();
			}
			Log.i("Response : ", frontserverlink);
			JSONObject obj = new JSONObject(frontserverlink);
			// ADD ITEM
			JSONArray feetArray = obj.getJSONArray("data");
			for (int i = 0; i < feetArray.length(); i++) {
				JSONObject catObj = feetArray.getJSONObject(i);

				String appName = catObj.getString("AppName");
				String pkgName = catObj.getString("PkgName");
				String appIcon = catObj.getString("AppIcon");

				// This app's package name, trimmed and then compared exactly against each item's
				// PkgName.
				App_pakage_name = getApplicationContext().getPackageName().trim();
				if (!pkgName.equals(App_pakage_name)) {

					VideoExitItem.VideoExitAllData temp = new VideoExitItem.VideoExitAllData();
					temp.setAppName(appName);
					temp.setPkgName(pkgName);
					temp.setAppIcon(appIcon);
					front_page_link_first_arrary_data.add(temp);
					VideoExitItem.VideoExitAllData
							.setLinkData(front_page_link_first_arrary_data);
				}
			}
		} catch (JSONException e) {
		} catch (IOException e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Makes the link container visible, inflates one front-link layout into it and binds that
	 * layout's grid to data; tapping an item opens that entry's package in the store app, or its
	 * web page when no app handles market links.
	 */
	private void watchfrontLink(
			final ArrayList<VideoExitItem.VideoExitAllData> data) {
		// add link layout each time app is opened
		for (int i = 0; i <= data.size(); i++) {
			RelativeLayout linkLayout = (RelativeLayout) findViewById(R.id.video_link_layout);
			linkLayout.setVisibility(View.VISIBLE);
			LayoutInflater insertPoint = (LayoutInflater) mContext
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View AddView = insertPoint.inflate(R.layout.video_front_link_layout,
					null);
			linkLayout.addView(AddView);
			GridView bottom_grid = (GridView) AddView.findViewById(R.id.bottom_gridview);
			BottomLinkListAdapter bottom_link_adapter = new BottomLinkListAdapter(
					mContext, R.layout.video_front_listitem, data);
			bottom_grid.setAdapter(bottom_link_adapter);
			bottom_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {

					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ data.get(position).getPkgName())));
					} catch (ActivityNotFoundException ex) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ data.get(position).getPkgName())));

					}
				}
			});
			break;
		}
	}

	/**
	 * Binds each entry's name and icon into the given row layout, reusing recycled rows through a
	 * holder stored in the row's tag.
	 */
	private class BottomLinkListAdapter extends
			ArrayAdapter<VideoExitItem.VideoExitAllData> {
		Context context;
		int layoutId;
		ArrayList<VideoExitItem.VideoExitAllData> temp_data = new ArrayList<VideoExitItem.VideoExitAllData>();

		public BottomLinkListAdapter(Context context, int layoutId,
									 ArrayList<VideoExitItem.VideoExitAllData> data) {
			super(context, layoutId, data);
			this.layoutId = layoutId;
			this.context = context;
			this.temp_data = data;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {

			// A new row is inflated with the parent but not attached, so it gets the grid's layout
			// params without being added twice; a recycled row reuses the holder from its tag and
			// skips findViewById.
			if (rowView == null) {

				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();

				rowView = inflater.inflate(layoutId, parent, false);

				RecordHolder = new RecordHolder();
				{

					RecordHolder.bottom_icon = (ImageView) rowView
							.findViewById(R.id.bottom_icon);
					RecordHolder.bottom_name = (TextView) rowView
							.findViewById(R.id.bottom_name);

				}
				rowView.setTag(RecordHolder);
			} else {
				RecordHolder = (RecordHolder) rowView.getTag();
			}

			// position indexes the same list the adapter was built with, so it is always within
			// the grid's item count.
			VideoExitItem.VideoExitAllData temp = temp_data.get(position);

			imageLoader.displayImage(temp.getAppIcon(),
					RecordHolder.bottom_icon);

			RecordHolder.bottom_name.setText(temp.getAppName());
			// The rotate animation is restarted on every bind, recycled rows included.
			RecordHolder.bottom_icon.startAnimation(AnimationUtils
					.loadAnimation(Video_HomeActivity.this, R.anim.rotate_indefinitely));

			return rowView;
		}
	}

	/**
	 * Cached child views of one grid row, kept as that row's tag.
	 */
	static class RecordHolder {
		ImageView bottom_icon;
		TextView bottom_name;
	}
}
