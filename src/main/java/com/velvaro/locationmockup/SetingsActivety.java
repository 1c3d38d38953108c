/*
 * Drives a settings screen whose two buttons switch an ads state through in-app billing and a
 * shared preference. The disable button requests a purchase when billing is supported.
 * BillingHelper then calls the registered handler, which runs showItem to swap the buttons and
 * store the device ID. The enable button reverses this by clearing the stored code. The billing
 * service starts in onCreate and, if billing is supported, stops in onDestroy.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velvaro.inapp.billing.BillingHelper;
import com.velvaro.inapp.billing.BillingService;
import com.markupartist.android.widget.ActionBar;

public class SetingsActivety
	extends Activity
{


	/**
	 * Both buttons write PREF_CODE here: the device ID after a purchase, an empty string after
	 * re-enabling.
	 */
	public static final String PREFS_NAME = "LocationMockupPrefsFile";
	
	// Notified by the billing helper when a purchase transaction completes
	public Handler mTransactionHandler = new Handler()
	{
		
		public void handleMessage( Message msg )
		{
			// Every message reaches this check, but only a purchased result swaps the buttons, so
			// other outcomes leave them as they were.
			if (BillingHelper.latestPurchase.isPurchased()) {
				showItem();
				}

		}
	};
	
	private Button Disable_Ads_button;

	private Button Enable_Ads_button;
	
	MyApplication appState;
	
	private Context mContext;	
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.settingsactivety );
		
		// The cast holds only when the manifest's application class is MyApplication; otherwise it
		// throws ClassCastException.
		appState = ( (MyApplication)getApplicationContext() );
		
		ActionBar actionBar = (ActionBar)findViewById( R.id.actionbar );
		actionBar.setTitle( getString( R.string.Settings ) );
	    actionBar.addAction( new ActionBar.IntentAction( this, appState.createShareIntent(), R.drawable.icon_share ) );
		
		// The anonymous listener passes this field so that requestPurchase gets the activity
		// rather than the listener.
		mContext = this;
		
		
		Disable_Ads_button = (Button)findViewById(R.id.Disable_Ads_button);
		Enable_Ads_button = (Button)findViewById(R.id.Enable_Ads_button);
		
		Disable_Ads_button.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{

				
				
				Toast.makeText(getApplicationContext(), "Disable_Ads_button", Toast.LENGTH_SHORT).show();
				
				if (BillingHelper.isBillingSupported()) {
					BillingHelper.requestPurchase(mContext, "android.test.purchased");
				}else {
					// Without billing support, no purchase is attempted and nothing is stored; the
					// button is only disabled.
					Disable_Ads_button.setEnabled(false);
				}
			}
		});

		Enable_Ads_button.setOnClickListener( new View.OnClickListener()
		{
			
			public void onClick( View v )
			{
				Enable_Ads_button.setEnabled(false);
				Disable_Ads_button.setEnabled(true);
				
				
				// Clear the stored purchase code
				SharedPreferences pref = getSharedPreferences(PREFS_NAME, 0);
		    	pref.edit().putString("PREF_CODE", "").commit();
				
				Toast.makeText(getApplicationContext(), "Enable_Ads_button", Toast.LENGTH_SHORT).show();

			}
		});
		
		
		
		// Start the billing service
		startService(new Intent(mContext, BillingService.class));

		
		
		// The handler is registered in onCreate, before any click can request a purchase, so
		// completions reach this activity.
		BillingHelper.setCompletedHandler(mTransactionHandler);

		
	}
	
	private void showItem() {
		Enable_Ads_button.setEnabled(true);
		Disable_Ads_button.setEnabled(false);

		// Store the device code as the purchase code
		SharedPreferences pref = getSharedPreferences(PREFS_NAME, 0);
    	pref.edit().putString("PREF_CODE", appState.getm_szDevIDShort()).commit();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (BillingHelper.isBillingSupported()) {
			BillingHelper.stopService();
		}
	}		

}
