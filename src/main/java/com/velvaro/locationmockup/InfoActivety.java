/*
 * Shows the info screen. The logo and a text view open a web page, one button starts a contact
 * email through a chooser, and another starts an in-app purchase to remove ads. onCreate starts
 * BillingService and registers mTransactionHandler with BillingHelper. When a message arrives and
 * the latest purchase is marked purchased, showItem saves the device ID under PREF_CODE in the
 * preferences file. onDestroy stops the billing service when billing is supported.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.inapp.billing.BillingHelper;
import com.velvaro.inapp.billing.BillingService;
import com.markupartist.android.widget.ActionBar;

public class InfoActivety extends Activity {

	TextView tvWeb;
	Button tvEmail;
	ImageView velvaro;
	MyApplication appState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.infoactivety);
		appState = ((MyApplication) getApplicationContext());

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.Info));
		ActionBar.Action shareAction = new ActionBar.IntentAction(this,
				appState.createShareIntent(), R.drawable.icon_share);
		actionBar.addAction(shareAction);
		tvWeb = (TextView) findViewById(R.id.textView5);
		tvEmail = (Button) findViewById(R.id.ContactUs);
		velvaro = (ImageView) findViewById(R.id.iapplizeimage);

		velvaro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://site.example/")));
			}
		});

		tvWeb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appState.playSound(0);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://site.example/")));
			}
		});

		tvEmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appState.playSound(0);
				StringBuilder emailtext = new StringBuilder();
				emailtext.append("\n");
				emailtext.append("\n");
				// Two blank lines come first so the user types the message above the signature
				// line.
				emailtext.append("Sent from Location Mockup app.\n\nAndroid");
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "contact@mail.example" });
				sendIntent.putExtra(Intent.EXTRA_TEXT, emailtext.toString());
				sendIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Contact Location Mockup");
				// The message/rfc822 type makes the chooser offer apps that handle email.
				sendIntent.setType("message/rfc822");

				startActivity(Intent.createChooser(sendIntent,
						"Contact Location Mockup"));
			}
		});

		// mContext must be set before the buy button can be pressed, because buyListener passes it
		// to requestPurchase.
		mContext = this;
		Disable_Ads_button = (Button) findViewById(R.id.Disable_Ads_button);
		Disable_Ads_button.setOnClickListener(buyListener);

		// Start the billing service and register the message handler
		startService(new Intent(mContext, BillingService.class));

		// Registers mTransactionHandler so that BillingHelper can report completed transactions to
		// it.
		BillingHelper.setCompletedHandler(mTransactionHandler);

	}

	public static final String PREFS_NAME = "LocationMockupPrefsFile";
	private Context mContext;
	private Button Disable_Ads_button;

	/**
	 * Targets MainActivety with CLEAR_TOP, which returns to an existing instance of it rather than
	 * opening a new one.
	 */
	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, MainActivety.class);

		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return i;
	}

	private View.OnClickListener buyListener = new View.OnClickListener() {
		public void onClick(View v) {
			appState.playSound(0);
			if (BillingHelper.isBillingSupported()) {
				// Ask the user to purchase the item
				BillingHelper.requestPurchase(mContext, "remove_ads_1");
			} else {
				// Without billing support the button is disabled, so the purchase cannot be tried
				// again.
				Disable_Ads_button.setEnabled(false);
			}
		}
	};

	// Create a handler for transactions
	public Handler mTransactionHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Any exception while reading the purchase, such as latestPurchase still being
				// null, ends in an error toast.
				if (BillingHelper.latestPurchase.isPurchased()) {
					showItem();
				}
			} catch (Exception e) {
				Toast.makeText(InfoActivety.this, getString(R.string.ERROR),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	private void showItem() {
		SharedPreferences pref = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);

		// Stores the device ID string from the application state as the PREF_CODE value; commit
		// writes it synchronously.
		pref.edit().putString("PREF_CODE", appState.getm_szDevIDShort())
				.commit();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (BillingHelper.isBillingSupported()) {
			BillingHelper.stopService();
		}
	}

}
