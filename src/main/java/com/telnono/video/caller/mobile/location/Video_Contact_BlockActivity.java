/*
 * Shows a tab pager and lets the user add a blocked contact by name and number through a dialog
 * opened from the options menu. onCreate starts the StartApp SDK, loads an ad, attaches the pager
 * adapter and opens CBdb. The add dialog stores its text fields in activity fields, so
 * onActivityResult can fill them from a contact picked by the user. The block button checks the
 * entries, passes them to CBdb.insertValues, then relaunches this activity and finishes the
 * current one. CBdb is opened in onCreate and closed in onDestroy.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.telnono.video.caller.mobile.location.json.CBtabsPagerAdapter;

@SuppressLint("NewApi")
public class Video_Contact_BlockActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_stdcodes);
		StartAppSDK.init(
				this,
				getString(R.string.ApplicationID),
				true);
		// startAppAd is built in a field initializer, so it already exists when onCreate runs.
		startAppAd.loadAd();
		// Any exception while setting up the pager or the database is caught and ignored, so the
		// layout is still shown if setup stops partway.
		try {
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new CBtabsPagerAdapter(getSupportFragmentManager()));
		CBdb = new DBclass(this);
		CBdb.openDatabase();
		}catch(Exception ex){}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// PICK_CONTACT_REQUEST is never assigned here, so it keeps the int default 0, and the
			// same value is used both to start the picker and to match its result.
			if (requestCode == PICK_CONTACT_REQUEST) 
			{
				if (resultCode == RESULT_OK) 
				{
					Uri contactUri = data.getData();
					Cursor cur = getContentResolver().query(contactUri, null, null, null,null);
					if (cur.getCount() > 0) 
					{
						// Each row overwrites the same two fields, so when there are several rows
						// the last row's name and number remain.
						while (cur.moveToNext()) 
						{
							String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							String stringNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// contact_name and phone_number are assigned only when the add dialog
							// is built in onOptionsItemSelected, and these lines write into that
							// dialog.
							contact_name.setText(name);
							phone_number.setText(stringNumber);
						}
					}
					cur.close();
				}
			}
		}catch(Exception ex){}
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
        getMenuInflater().inflate(R.menu.addcontact_block, menu);
        return true;
    }
   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		// Only R.id.addnumber is handled here. Other items, and any exception while building the
		// dialog, fall through to the superclass call at the end.
		switch (item.getItemId()) 
		{
		case R.id.addnumber:
			try
			{
			final Dialog dialog = new Dialog(Video_Contact_BlockActivity.this);
			dialog.setContentView(R.layout.video_insert);
			dialog.setTitle("Add Blocked Contact");
			// These views go into activity fields rather than locals so that onActivityResult can
			// write the picked contact into them.
			contact_name = (EditText) dialog.findViewById(R.id.contact_name);
			phone_number = (EditText) dialog.findViewById(R.id.phone_number);
			addcontacts= (Button) dialog.findViewById(R.id.add_contact);
			addcontacts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try
					{
						   // The pick is limited to phone-typed entries, and the chosen entry
						   // comes back through onActivityResult under PICK_CONTACT_REQUEST.
						   Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						   intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						   startActivityForResult(intent, PICK_CONTACT_REQUEST);
					}catch(Exception ex){}
					
				}
			});
			btn_block = (Button)dialog.findViewById(R.id.btn_block);
			btn_block.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try
					{
					String Name = contact_name.getText().toString().trim();
					String Number = phone_number.getText().toString().trim();
					// Checks run in order: empty name, then empty number, then length. For example
					// "12345" (5 characters) gets the 10-digit error, while "9876543210" (10) is
					// saved. Only the length is checked, not whether the characters are digits.
					if (Name != null && Name.length() > 0) 
					{
						if (Number != null && Number.length() > 0) 
						{
							if (Number.length() > 0 && Number.length() < 10) 
							{
								phone_number.setError("Enter atleast 10 digits");
							} else 
							{
								CBdb.insertValues(Name,Number);
						        Toast.makeText(getApplicationContext(),"saved successfulluy", 3000).show();
								dialog.dismiss();
								// After saving, the activity starts a new copy of itself and
								// finishes this one, so the pager and its tabs are built again
								// from scratch.
								startActivity(new Intent(Video_Contact_BlockActivity.this,Video_Contact_BlockActivity.class));
								finish();
							}
						} else 
						{
							phone_number.setError("Please enter number");
						}
					} else 
					{
						contact_name.setError("Please enter name");
					}
					}catch(Exception ex){
						Toast.makeText(getApplicationContext(), "exception at db.", 3000).show();
					}
				}
			});
			dialog.show();
			// The cancel button is looked up after show(). Its listener only closes the dialog and
			// saves nothing.
			btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				   dialog.dismiss();		
				}
			});
			return true;
			}catch(Exception ex){}
		}
		return super.onOptionsItemSelected(item);
    }
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// The ad SDK is told about the back press after the default handling has run.
		startAppAd.onBackPressed();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Closes the database opened in onCreate.
		CBdb.close();
	}
	private StartAppAd startAppAd = new StartAppAd(this);
	DBclass CBdb;
	Cursor cr;
	protected int PICK_CONTACT_REQUEST;
	Video_BlockNumbersFragment fragment;
	ListView list;
	Integer position;
	Button btn_block, btn_cancel,addcontacts;
	EditText contact_name, phone_number;
	private ActionBar actionBar;
	private CBtabsPagerAdapter cbAdapter;
}
