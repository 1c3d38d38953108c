/*
 * Lists the saved location history from the database and lets the user delete the checked entries
 * or clear them all, each behind a confirmation dialog. onCreate opens the database, reads every
 * row, closes it and sorts the list by LocationData's natural order before handing it to
 * ItemAdapter. The delete and clear handlers remove rows from the database and from three
 * in-memory lists: the activity's list and the adapter's locationData and mItems. They then notify
 * the adapter. The dialog field holds the dialog most recently built, so the cancel handler can
 * close it.
 */
package com.velvaro.locationmockup;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivety extends ListActivity {

	ItemAdapter adapter;
	Dialog dialog;
	/**
	 * Replaced by the database result in onCreate, and that same list object is passed to the
	 * adapter.
	 */
	ArrayList<LocationData> LocationDataList = new ArrayList<LocationData>();
	Button historyDelete;
	Button historyClear;
	MyApplication appState;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historyactivety);
		historyDelete = (Button) findViewById(R.id.historyDelete);
		historyClear = (Button) findViewById(R.id.historyClear);
		appState = ((MyApplication) getApplicationContext());
		appState.OpenAndCreateDB();
		LocationDataList = appState.selectHistoryAllDB();
		appState.CloseDB();

		if (LocationDataList != null) {
			Collections.sort(LocationDataList);
			adapter = new ItemAdapter(this, R.layout.historyrow,
					LocationDataList);
			setListAdapter(adapter);
		}

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.History));
		ActionBar.Action shareAction = new ActionBar.IntentAction(this,
				appState.createShareIntent(), R.drawable.icon_share);
		actionBar.addAction(shareAction);

		historyDelete.setOnClickListener(delete_listener);
		historyClear.setOnClickListener(clear_listener);
	}

	private View.OnClickListener clear_listener = new View.OnClickListener() {
		public void onClick(View v) {
			appState.playSound(0);
			dialog = new Dialog(HistoryActivety.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			// The animation is set on the window attributes before the dialog is shown, so it
			// applies when the dialog opens.
			dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
			// The no-title feature must be requested before setContentView, or Android throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogdelete);
			// The dialog cannot be cancelled, so only the Delete or Cancel button closes it, both
			// through the dialog field.
			dialog.setCancelable(false);
			TextViewTitle = (TextView) dialog
					.findViewById(R.id.TextViewTitle);
			TextViewTitle.setText(R.string.app_name);
			TextView = (TextView) dialog.findViewById(R.id.TextView);
			TextView.setText(R.string.Do_you_wont_to_delete);
			Delete = (Button) dialog.findViewById(R.id.Delete);
			Delete.setOnClickListener(clear_listener_delete);

			Cancel = (Button) dialog.findViewById(R.id.Cancel);
			Cancel.setOnClickListener(clear_listener_click_cancel);

			dialog.show();
		}
	};

	// Dialog to clear button delete
	private Button Delete;
	/**
	 * Each dialog builder assigns these again, so they refer to the views of the last dialog that
	 * set them.
	 */
	private Button Cancel;
	private TextView TextView;
	private TextView TextViewTitle;

	private View.OnClickListener clear_listener_delete = new View.OnClickListener() {
		public void onClick(View v) {
			appState.playSound(0);
			appState.OpenAndCreateDB();
			// Removes every history row from the database; the in-memory copies below are then
			// emptied to match.
			appState.DelateFromDBAll();
			appState.CloseDB();
			LocationDataList.clear();
			// The filter's copies go too, so clearing the filter text brings no row back.
			adapter.locationData.clear();
			adapter.mItems.clear();
			adapter.notifyDataSetChanged();
			// cancel dismisses the dialog opened by clear_listener, which is held in the shared
			// field.
			dialog.cancel();
		}
	};

	// Dialog to Cancel
	private View.OnClickListener clear_listener_click_cancel = new View.OnClickListener() {
		public void onClick(View v) {
			appState.playSound(0);
			dialog.cancel();
		}
	};

	// ==========
	//
	// Delete LocationData
	// ==========
	private View.OnClickListener delete_listener = new View.OnClickListener() {
		public void onClick(View v) {
			appState.playSound(0);
			// The checked rows gathered here only decide which dialog to show; the confirm handler
			// below works from each item's selected flag instead.
			ArrayList<LocationData> LocationDataListTemp = new ArrayList<LocationData>();

			// getChildAt indexes only the visible rows, from the first visible position. Rows off
			// screen return null, which the empty catch skips, so only visible checkboxes are read here.
			for (int i = 0; i < getListAdapter().getCount(); i++) {
				try {
					CheckBox mCheckBox = (CheckBox) getListView().getChildAt(i - getListView().getFirstVisiblePosition())
							.findViewById(R.id.checkBox);

					if (mCheckBox.isChecked()) {

						// The item is fetched by adapter position i, which matches the visible row
						// the checkbox came from.
						LocationDataListTemp.add((LocationData) getListView()
								.getAdapter().getItem(i));
					}

				} catch (Exception ex) {

				}

			}

			if (LocationDataListTemp.size() > 0) {
				dialog = new Dialog(HistoryActivety.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialogdelete);
				dialog.setCancelable(false);
				TextViewTitle = (TextView) dialog
						.findViewById(R.id.TextViewTitle);
				TextViewTitle.setText(R.string.app_name);
				TextView = (TextView) dialog.findViewById(R.id.TextView);
				TextView.setText(R.string.Do_you_wont_to_delete);
				Delete = (Button) dialog.findViewById(R.id.Delete);
				Delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						appState.playSound(0);
						appState.OpenAndCreateDB();
						// This list shadows the outer one. The rows to delete are gathered again
						// from the selected flag of every adapter item, including items not on
						// screen.
						ArrayList<LocationData> LocationDataListTemp = new ArrayList<LocationData>();
						for (int i = 0; i < getListAdapter().getCount(); i++) {
							LocationData item = (LocationData) getListAdapter()
									.getItem(i);

							if (item.selected) {
								LocationDataListTemp.add(item);
								// Each selected row is deleted by id while the database is open;
								// the database is closed after the in-memory lists are updated.
								appState.DelateFromDB(item.id);
								try {
									// Unchecks the visible row for this item; for rows off screen
									// getChildAt yields null, and the catch skips them.
									CheckBox mCheckBox = (CheckBox) getListView().getChildAt(i - getListView().getFirstVisiblePosition()).findViewById(R.id.checkBox);
									mCheckBox.setChecked(false);
								} catch (Exception ex) {
								}
							}
						}
						// remove and removeAll match by equals, so the same deleted items are
						// dropped from all three lists.
						for (int i = 0; i < LocationDataListTemp.size(); i++)
							LocationDataList.remove(LocationDataListTemp.get(i));
						adapter.locationData.removeAll(LocationDataListTemp);
						adapter.mItems.removeAll(LocationDataListTemp);
						appState.CloseDB();
						adapter.notifyDataSetChanged();
						dialog.cancel();
					}
				});
				Cancel = (Button) dialog.findViewById(R.id.Cancel);
				Cancel.setOnClickListener(clear_listener_click_cancel);
				dialog.show();
			} else {
				dialog = new Dialog(HistoryActivety.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// With nothing checked, a one-button dialog says so, and its Stop button only
				// closes it.
				dialog.setContentView(R.layout.dialogmuckuprun);
				dialog.setCancelable(false);
				TextViewTitle = (TextView) dialog
						.findViewById(R.id.TextViewTitle);
				TextViewTitle.setText(R.string.app_name);
				TextView = (TextView) dialog.findViewById(R.id.TextView);
				TextView.setText(R.string.No_Items_selected);
				Button btn = (Button) dialog.findViewById(R.id.Stop);
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						appState.playSound(0);
						dialog.cancel();
					}
				});
				dialog.show();
			}
		}
	};
}
