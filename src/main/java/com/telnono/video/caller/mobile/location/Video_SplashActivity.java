package com.telnono.video.caller.mobile.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Launch screen: shows an interstitial, builds the lookup database on first run, then opens the
 * home screen.
 */
public class Video_SplashActivity extends Activity {

	AssetManager assetManager;
	DatabaseHandler db;
	ProgressDialog Dialog;
	private boolean isOlddata;
	static int posi;
	boolean Ad_Show = false;
	public static String pkgName;
	static Boolean showAppsAd, isInternetPresent;
	private InterstitialAd mInterstitialAd;

	SharedPreferences app_Preferences, defaultPreferences;
	public static double osVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			// Keeps at most the first three characters of the release string without any "v", e.g.
			// "4.4.2" becomes 4.4 and "15" becomes 15.
			String release = Build.VERSION.RELEASE.replace("v", "").replace("V", "");
			osVersion = Double.parseDouble(release.substring(0, Math.min(3, release.length())));
		} catch (Exception exe) {
		}
		setContentView(R.layout.video_splash);
		AdmobLoad();

		try {
			defaultPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The launch count is kept under "posi", apart from the settings' string "pos".
			posi = defaultPreferences.getInt("posi", 0);
			SharedPreferences.Editor ed = defaultPreferences.edit();
			// The incremented value goes back to "posi", so the count grows by one each launch.
			ed.putInt("posi", posi + 1);
			ed.commit();
		} catch (Exception e) {
		}

		try {
			app_Preferences = getBaseContext().getSharedPreferences("myPrefs",
					Context.MODE_PRIVATE);

			// "isOlddata2" marks that the database was already built; on a first run it is false
			// and the copy task runs.
			isOlddata = app_Preferences.getBoolean("isOlddata2", false);

			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(getPackageName(),
						0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			isInternetPresent = isConnectingToInternet();

			// On later runs only the timer moves on, and only if the ad has not already been
			// shown; once shown, onAdClosed handles navigation.
			if (isOlddata) {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						synchronized (Video_SplashActivity.this) {
							if (Ad_Show)
								nextActivity();
						}
					}
				}, 5000);
			} else {
				try {
					// packageInfo stays null if the package lookup failed, so this throws and the copy
					// task is skipped.
					pkgName = packageInfo.packageName;
					db = new DatabaseHandler(this);
					new CopyDataFromExcelToDatabase().execute();
				} catch (Exception e) {
					e.toString();
				}
			}
		} catch (Exception exe) {
			exe.toString();
		}
	}

	protected void nextActivity() {
		// Cleared first so a timer firing after an ad callback does not start the home screen
		// twice.
		Ad_Show = false;
		startActivity(new Intent(Video_SplashActivity.this,
				Video_HomeActivity.class));
		finish();
	}

	private void AdmobLoad() {
			// Create the interstitial.
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
			// Set before loading; whichever path first clears it, showing the ad or the timer,
			// decides who moves on. Both check and clear it under the activity's lock.
			Ad_Show = true;
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					synchronized (Video_SplashActivity.this) {
						if (mInterstitialAd.isLoaded() && Ad_Show) {
							Ad_Show = false;
							mInterstitialAd.show();
						}
					}
				}

				@Override
				public void onAdFailedToLoad(int errorcode) {
				}

				@Override
				public void onAdClosed() {
					// When the ad fails to load nothing navigates here; the 5-second timer covers
					// that case because Ad_Show stays true.
					nextActivity();
				}
			});
			AdRequest adRequest2 = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest2);
	}

	private class CopyDataFromExcelToDatabase extends
			AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			Dialog = new ProgressDialog(Video_SplashActivity.this);
			Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			Dialog.setMessage("Please wait...");

			Dialog.setCancelable(false);

			Dialog.show();

		}

		protected String doInBackground(String... args) {
			try {
				// The flag is written true in both branches, so the database is rebuilt only once
				// per install; a failed build writes it back false so the next start tries again.
				File databaseFile = getApplicationContext().getDatabasePath(
						"findmobilenumberlocation");
				if (databaseFile.exists()) {
					SharedPreferences.Editor ed2 = app_Preferences.edit();
					ed2.putBoolean("isOlddata2", true);
					ed2.commit();

					// An existing file on a first run is treated as stale and replaced.
					if (!isOlddata) {
						databaseFile.delete();
						new DbManager(getApplicationContext()).createDataBase();
					}
				} else {
					SharedPreferences.Editor ed2 = app_Preferences.edit();
					ed2.putBoolean("isOlddata2", true);
					ed2.commit();
					new DbManager(getApplicationContext()).createDataBase();
				}
			} catch (Exception e) {
				app_Preferences.edit().putBoolean("isOlddata2", false).commit();
			}

			return null;
		}

		protected void onPostExecute(String args) {
			// The timer runs off the main thread, so nextActivity starts the home screen from a
			// background thread.
			if (Dialog.isShowing())
				Dialog.dismiss();
			try {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						synchronized (Video_SplashActivity.this) {
							if (Ad_Show)
								nextActivity();
						}
					}
				}, 5000);
			} catch (Exception e) {
			}
		}

	}

	public void createSTDCODESDatabaseFromExcel() {
		try {
			assetManager = getAssets();
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		try {
			InputStream inputStream = assetManager.open("mobile.xls");
			Workbook workbook = Workbook.getWorkbook(inputStream);
			// getSheet(1) is the second sheet; row 0 is skipped as a header, column 0 is the city
			// and column 1 the numeric code.
			Sheet sheet = workbook.getSheet(1);
			int RowCount = sheet.getRows();
			int ColumnCount = sheet.getColumns();
			System.out.println("Row Count=" + RowCount);
			System.out.println("Column Count=" + ColumnCount);
			for (int j = 0; j < 1; j++) {
				for (int i = 1; i < RowCount; i++) {
					String cityVal = sheet.getCell(j, i).getContents().trim();
					// One bad code cell aborts the whole import, keeping rows already inserted, and
					// the error is logged.
					int stdCodeVal = Integer.parseInt(sheet.getCell(j + 1, i)
							.getContents().trim());
					Contact contact = new Contact(cityVal, stdCodeVal);
					new DatabaseHandler(this).addStdValue(contact);
					Log.d("Inserted: ", cityVal + "  " + stdCodeVal);
				}
			}
			workbook.close();
			inputStream.close();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// True if any network reports CONNECTED, without checking actual internet
					// reach.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
