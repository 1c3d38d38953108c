/*
 * Screen where the user types an address that is resolved to coordinates and stored as the app's
 * location. The content slides in from the left; the search button resolves the text with the
 * platform Geocoder and saves a found, non-zero result to the shared application state. The
 * content then slides out to the right, and the activity finishes when that animation ends. The
 * Back key triggers the same slide-out once. getData is a second lookup path that fetches a CSV
 * answer over HTTP and hands the outcome to handlerMessage, which parses it and runs the same
 * exit.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SearchAddress extends Activity {
	TextView tvSearch;
	Button searchButton;
	boolean endAnim = false;
	/**
	 * Guards the exit so it starts only once; after any exit starts, later Back presses go to the
	 * default handling.
	 */
	boolean keyPresed = false;
	Context context;
	Dialog dialog;
	MyApplication appState;
	RelativeLayout rl;
	/**
	 * Written by getData and read by handlerMessage case 0, so it must be set before message 0 is
	 * sent.
	 */
	String responseString="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchaddress);
		context = this;
		tvSearch = (TextView) findViewById(R.id.editText1);
		searchButton = (Button) findViewById(R.id.button1);
		rl = (RelativeLayout) findViewById(R.id.RelativeLayoutSearchContent);
		appState = ((MyApplication) getApplicationContext());

		// Slides the content in from 500 pixels left over 600 ms, ending at its laid-out position.
		TranslateAnimation anim = new TranslateAnimation(-500, 0, 0, 0);
		anim.setDuration(600);
		anim.setFillAfter(false);
		rl.startAnimation(anim);

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: connection, non-empty text, then lookup. Each failure shows
				// its own toast and leaves the screen open.
				if (appState.checkConnecion()) {
					Geocoder gc = new Geocoder(getApplicationContext(), Locale.getDefault());
					if (!tvSearch.getText().toString().equals("")) {
						try {
							// Asks for at most one match; an exception from the lookup lands in
							// the catch and shows Address not found.
							List<Address> addresses = gc.getFromLocationName(tvSearch.getText().toString(), 1);
							// An empty result list shows no message and leaves the screen as it
							// is, while a result at exactly 0,0 counts as not found.
							if (addresses.size() > 0) {
								Address address = addresses.get(0);
								if (address.getLatitude() == 0 && address.getLongitude() == 0) {
									Toast.makeText(context, getString(R.string.Address_not_found),
											Toast.LENGTH_LONG).show();
								} else {
									Location tempLoc = new Location("tempLoc");
									tempLoc.setLatitude(address.getLatitude());
									tempLoc.setLongitude(address.getLongitude());
									appState.setLocation(tempLoc);
									// Both flags are set before the exit animation, so the
									// listener finishes the activity and a Back press during the
									// slide does not start a second exit.
									endAnim = true;
									keyPresed = true;

									// Slides the content 500 pixels right over 600 ms and, with
									// setFillAfter true, keeps it there until finish closes the
									// activity.
									TranslateAnimation anim = new TranslateAnimation(0, 500, 0, 0);
									anim.setDuration(600);
									anim.setFillAfter(true);
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);

									anim.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(Animation animation) {
										}

										@Override
										public void onAnimationRepeat(Animation animation) {
										}

										@Override
										public void onAnimationEnd(Animation animation) {
											if (endAnim)
												finish();
										}
									});
									rl.startAnimation(anim);
								}
							}

						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), getString(R.string.Address_not_found),
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.No_input_found),
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.No_internet_connection),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only the first Back press runs the animated exit; every other key, and Back once an exit
		// has started, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !keyPresed) {
			endAnim = true;
			keyPresed = true;
			TranslateAnimation anim = new TranslateAnimation(0, 500, 0, 0);
			anim.setDuration(600);
			anim.setFillAfter(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (endAnim)
						finish();
				}
			});
			rl.startAnimation(anim);

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fetches a geocoding answer synchronously over HTTP, blocking the calling thread, with
	 * 5-second connect and socket timeouts.
	 */
	public void getData() {
		try {
			String query = tvSearch.getText().toString();
			// Spaces become plus signs and &, %, ? and ; are dropped so the text fits the query
			// string; for example "a b&c?" becomes "a+bc".
			query = query.replaceAll(" ", "+");
			query = query.replaceAll("&", "");
			query = query.replaceAll("%", "");
			query = query.replaceAll("\\?", "");
			query = query.replaceAll(";", "");
			final HttpPost httppost = new HttpPost("http://maps.google.com/maps/geo?q=" + query + "&output=csv&oe=utf8&sensor=false");
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);	 
			final DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpClient.execute(httppost);
			StatusLine statusLine = response.getStatusLine();
			// Only status 200 reads the body; any other status closes the content stream and
			// throws, which the catch turns into message 1.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				StringBuilder total = new StringBuilder();
				BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line;
				while ((line = rd.readLine()) != null) {
					total.append(line);
				}
				responseString = total.toString();
				handlerMessage.sendEmptyMessage(0);
			} else {
				// Closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (Exception e) {
			handlerMessage.sendEmptyMessage(1);
		}
	}

	private Handler handlerMessage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.cancel();
			switch (msg.what) {
			case 0:
				// Expects exactly four comma-separated fields and reads fields 2 and 3 as latitude
				// and longitude; for example "200,6,48.85,2.35" gives 48.85 and 2.35, while any
				// other field count or 0,0 shows Address not found.
				String[] theResponse = responseString.split(",");
				if (theResponse.length == 4) {
					if ((Double.valueOf(theResponse[2]) == 0 && Double.valueOf(theResponse[3]) == 0)) {
						Toast.makeText(context, getString(R.string.Address_not_found), Toast.LENGTH_LONG).show();
					} else {
						Location tempLoc = new Location("tempLoc");
						tempLoc.setLatitude(Double.valueOf(theResponse[2]));
						tempLoc.setLongitude(Double.valueOf(theResponse[3]));
						appState.setLocation(tempLoc);
					}
				} else {
					Toast.makeText(context, getString(R.string.Address_not_found), Toast.LENGTH_LONG).show();
				}
				// Unlike the button path, this exit runs whether or not a location was stored.
				endAnim = true;
				keyPresed = true;
				TranslateAnimation anim = new TranslateAnimation(0, 500, 0, 0);
				anim.setDuration(600);
				anim.setFillAfter(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (endAnim)
							finish();
					}
				});
				rl.startAnimation(anim);
				break;
			// A failed request only shows a toast, so the screen stays open for another try.
			case 1:
				Toast.makeText(context, getString(R.string.Address_not_found), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

}
