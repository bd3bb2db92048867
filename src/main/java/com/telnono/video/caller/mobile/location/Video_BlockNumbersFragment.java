/*
 * Manages a list of blocked contacts stored through DBclass and shows it in a ListView.
 * onCreateView opens the database, fills the list, and wires a dialog where the user types or
 * picks a name and number to add. updateList swaps the shared cursor `cr` and rebuilds the
 * adapter, and the adapter's rows read `cr` directly. Each row's delete button removes its record
 * and calls updateList again. onDestroyView closes the cursor and the database that onCreateView
 * opened.
 */
package com.telnono.video.caller.mobile.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class Video_BlockNumbersFragment extends Fragment{

	Button btn_block,btn_cancel,addcontacts;

	ImageView add_block_contact;
	TextView text;
	EditText contact_name,phone_number;
	
	public Context context;
		
	DBclass CBdb;
	
	/**
	 * Request code sent with the contact-pick intent and checked again in onActivityResult to
	 * recognise that result.
	 */
	protected int PICK_CONTACT_REQUEST;
	
	/**
	 * Shared by updateList, the adapter and the delete handler; each updateList closes and replaces
	 * it, and the adapter reads whatever cursor is current.
	 */
	Cursor cr;
	
	/**
	 * Rebuilt on every updateList, so it always wraps the cursor that was current at that moment.
	 */
	listAdapter mAdapter;
	
	ListView number_block_listView;
	
	TextView tvnote;
    RelativeLayout layview;
    TextView imgtxt;
    /**
     * Holds the Tailwind-style palette index source for row circles; in getView the row position
     * selects a colour as position modulo the array length.
     */
    Integer position ;
    
    // setup circle colors 
  	private int[] colors = {
  			Color.parseColor("#00FFFF"), 
  			Color.parseColor("#DDA0DD"),
  			Color.parseColor("#9ACD32"),
  			Color.parseColor("#CD853F"),
  			Color.parseColor("#6495ED"),
  			Color.parseColor("#FFC0CB"),
  			Color.parseColor("#8FBC8F"),
  			Color.parseColor("#E9967A")};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.video_numbers_block_fragment, container, false);
		
		// The database stays open for the life of the view and is closed in onDestroyView.
		CBdb = new DBclass(getActivity());
		CBdb.openDatabase();
		
		number_block_listView = (ListView) v.findViewById(R.id.number_block_listView);
		text  = (TextView)v.findViewById(R.id.text);
		
		// Runs before any click handler is wired, so the list and the empty-state text are correct
		// as soon as the view is shown.
		updateList();
		
		add_block_contact = (ImageView)v.findViewById(R.id.add_block_contact);
		
		add_block_contact.setOnClickListener(new View.OnClickListener() {
									
			@Override
			public void onClick(View v) {
				try{
					final Dialog dialog = new Dialog(getActivity());
					dialog.setContentView(R.layout.video_insert);
					dialog.setTitle("Add Blocked Contact");
					// These fields point into the dialog currently open, so onActivityResult can
					// fill them after the contact picker returns.
					contact_name = (EditText)dialog.findViewById(R.id.contact_name);
					phone_number = (EditText)dialog.findViewById(R.id.phone_number);

					addcontacts = (Button)dialog.findViewById(R.id.add_contact);
					addcontacts.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try{
								// we want to pick a contact
								Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
								intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
								startActivityForResult(intent, PICK_CONTACT_REQUEST);
							}catch(Exception e){}
						}
					});
					
				
				btn_block = (Button)dialog.findViewById(R.id.btn_block);
				btn_block.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try{
							// Both fields are trimmed first, so input made only of spaces counts
							// as empty and gets the "Please enter" error.
							String Name = contact_name.getText().toString().trim();
							String Number = phone_number.getText().toString().trim();
							
							if(Name!=null&&Name.length()>0){
							if(Number!=null&&Number.length()>0){

								// Numbers shorter than ten characters are refused: "12345" (length
								// 5) shows the error and keeps the dialog open, while "9876543210"
								// (length 10) is saved.
								if((Number.length()>0)&&(Number.length()<10)){
									phone_number.setError("Enter atleast 10 digits");
								}else{

								CBdb.insertValues(Name, Number);
								Toast.makeText(getActivity(), "saved successfulluy", 3000).show();
								dialog.dismiss();
								// Reloads the cursor so the new entry appears without waiting for
								// onResume.
								updateList();

								}
							}
							else
							{
								phone_number.setError("Please enter number");
							}
							}
							else{
								contact_name.setError("Please enter name");
							}
						}catch(Exception e){}
					}
				});
				
				dialog.show();
				// The cancel button only closes the dialog, so nothing typed into it is saved.
				btn_cancel = (Button)dialog.findViewById(R.id.btn_cancel);			
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();					
					}
				});
				}catch(Exception e){
					Toast.makeText(getActivity(), "exception", 3000).show();
				}
			}
			
		});
		
		
		return v;
	}

void updateList()
	{
	try{
		// The previous cursor is closed before it is replaced, so each refresh leaves only one
		// open.
		if (cr != null) cr.close();
		cr = CBdb.getAllValues();
		mAdapter = new listAdapter(getActivity());
		
		try
		{
		// The "empty" text view is hidden when there is at least one blocked entry and shown when
		// the table is empty.
		if (cr.getCount() > 0) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }
		
		}catch(Exception e){}
	
		number_block_listView.setAdapter(mAdapter);
		
	  }catch(Exception e){}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check if we are returning from picking a contact to get the phone number for them
		super.onActivityResult(requestCode, resultCode, data);
		try{
		if(requestCode == PICK_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {

			// The picked URI is queried with no projection, so every column is available,
			// including DISPLAY_NAME and NUMBER.
			Cursor cur = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
			
			if (cur.getCount() > 0)
	        {
				// If the query returns several rows, each one overwrites the dialog fields, so the
				// last row's name and number are what stay.
				while (cur.moveToNext()) 
				  {
				   String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				   String stringNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				   
				   
                   contact_name.setText(name);
                  
                   phone_number.setText(stringNumber);
                }
	        
	    }
			cur.close();
		
		}
		}catch(Exception e){}

	}
	
	public void onResume()
	{
		super.onResume();
		try{
			// Refreshes the list each time the fragment returns to the foreground, picking up
			// changes made while it was hidden.
			updateList();
		}catch(Exception e)
		{
			
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (cr != null) cr.close();
		// Pairs with openDatabase in onCreateView; a recreated view opens a new DBclass instance.
		CBdb.close();
	}
	
	/**
	 * Adapter with no data of its own: the count and every row come from the outer fragment's `cr`
	 * cursor.
	 */
	class listAdapter extends BaseAdapter
	{
		Context context;
		public listAdapter(Context c)
		{
			context = c;
		}

		public listAdapter(Video_BlockNumbersFragment blockNumbersFrgmt)
		{
		}
		
		@Override
		public int getCount() {
			// Follows whatever cursor updateList last assigned.
			return cr.getCount();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try{
			
			LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, so each row gets its own views and its own
			// delete listener.
			convertView = mInflater.inflate(R.layout.video_callblock_listview, parent, false);

			TextView t2 = (TextView)convertView.findViewById(R.id.textview2);
			TextView t3 = (TextView)convertView.findViewById(R.id.textview3);
			 layview = (RelativeLayout) convertView.findViewById(R.id.circlerel);
			
		      imgtxt = (TextView) convertView.findViewById(R.id.idicon);
		      // The shared cursor is moved to this row before reading, because other getView calls
		      // leave it at other positions.
		      cr.moveToPosition(position);
		      
		      try{
		          GradientDrawable gd = (GradientDrawable)((LayerDrawable)layview.getBackground())
		          			.findDrawableByLayerId(R.id.shape_id);		          

		          			gd.setColor(Video_BlockNumbersFragment.this.colors[position%colors.length]);
		          	      }catch(Exception e){
		          	    	  
		          	      }
		      
		      // Column 1 is shown as the name and column 2 as the number; column 0 is the key used
		      // for deletion.
		      t2.setText(cr.getString(1));
		      t3.setText(cr.getString(2));
		      
		      try{
		    	  
		     	  // The circle shows the first letter of the name in upper case; an empty or null
		     	  // name raises an exception, so the row shows "U" and "Unknown".
		     	  imgtxt.setText(cr.getString(1).substring(0, 1).toUpperCase().trim());
		    	  
		    	  }catch(Exception e){
		    		  
		    		  imgtxt.setText("U");
		    		  t2.setText("Unknown");
		    		  
		    	  }
		      
			}catch(Exception e){
				Toast.makeText(getActivity(), "exception at LIST.", 3000).show();
			}
			
			
			Button del_block = (Button)convertView.findViewById(R.id.deletebutton1);
			del_block.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					try{
					AlertDialog.Builder d1 = new AlertDialog.Builder(getActivity());
					d1.setTitle("Delete");
					d1.setMessage("Do you want to delete block contact?");
					d1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
				           
				           public void onClick(DialogInterface dialog, int which) 
				           {
				        	   
				        	   
				        	   try{
				    			   // The cursor is moved back to this row at click time, since
				    			   // scrolling will have moved it since the row was drawn.
				    			   cr.moveToPosition(position);
				        		   CBdb.deleteOneRecord(cr.getString(0));
				        		   // Reloading after the delete replaces the cursor, so the
				        		   // removed row disappears and positions are renumbered.
				        		   updateList();
				        	   }catch(Exception e)
				        	   {
				        		   Toast.makeText(getActivity(), "exception at db.", 3000).show();
				        	   }
				        	   
				           }
				           
				        });
					d1.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						
				           public void onClick(DialogInterface dialog, int which) 
				           {
				           	return;
				           }
				        });
						AlertDialog alertdialog = d1.create();
						
						alertdialog.show();
					}catch(Exception e)
					{
						
					}
				}
			});
		
			return convertView;
		}
		
	}		
	
	

	
}
