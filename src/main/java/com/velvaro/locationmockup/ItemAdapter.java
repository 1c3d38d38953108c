package com.velvaro.locationmockup;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists saved locations as rows with an address and a checkbox; tapping an address applies that
 * location to the app and closes the activity.
 */
public class ItemAdapter extends ArrayAdapter<LocationData> implements Filterable, OnClickListener {

	public Activity 				activity;
	MyApplication					 appState;
	
	public ArrayList<LocationData>	locationData;
	public ArrayList<LocationData>	mItems;

	public ItemAdapter(Activity context, int textViewResourceId, ArrayList<LocationData> items)
	{
		super(context, textViewResourceId, items);
		// locationData keeps every row, apart from the list handed to super, which the filter
		// clears and refills; mItems starts as a separate copy and then holds the published rows.
		locationData = new ArrayList<LocationData>(items);
		mItems = new ArrayList<LocationData>(items);
		
		activity = context;
	    appState = ((MyApplication)activity.getApplicationContext());
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView  textview;
		CheckBox  checkBox;

	    // A ViewHolder keeps references to children views to avoid unneccessary calls
	    // to findViewById() on each row.
	    ViewHolder holder;
	    
		// We need to get the best view (re-used if possible) and then
		// retrieve its corresponding ViewHolder, which optimizes lookup efficiency
	    View vi = convertView;
	    
		LocationData item = getItem(position);
		
	    if (convertView == null) {
	    	LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        vi = inflater.inflate(R.layout.historyrow, null);

	        // Creates a ViewHolder and store references to the two children views
	        // we want to bind data to.
	        textview = (TextView)vi.findViewById(R.id.textView);
	        checkBox = (CheckBox)vi.findViewById(R.id.checkBox);
	        
	        holder = new ViewHolder(textview, checkBox);
	    	vi.setTag(holder);
	    	
	    	// Added only when a row is first inflated; the item comes from the checkbox tag, so
	    	// the tag must be refreshed on every bind.
	    	checkBox.setOnClickListener(new OnClickListener() {
	    	     public void onClick(View v) {
	    			appState.playSound(1);
	    		    // Perform action on clicks, depending on whether it's now checked

      				CheckBox cb = (CheckBox) v;

      				// Set the value of checkbox to maintain its state.
        			LocationData item = (LocationData) cb.getTag();
      				item.selected = cb.isChecked();
      				
	    	     }
	    	});
	    	
	    } else {
	    	holder  = (ViewHolder) vi.getTag();
	    	checkBox = holder.getCheckBox();
        	textview = holder.getTextView();
	     
	    }
	    
	    // Bind the data efficiently with the holder.
	    // for given item, set the initial state of checkbox
	    checkBox.setTag(item);
	    // setChecked does not fire the click listener, so rebinding a recycled row never writes
	    // into the item.
	    checkBox.setChecked(item.selected);

	    textview.setText(item.address);
	    textview.setTag(item);
	    // Address taps are handled by this adapter's onClick.
	    textview.setOnClickListener(this);
          
	    // return the view to be used as a row in ListView
	    return vi;
	}
	
	/**
     * Custom Filter implementation for custom suggestions we provide.
     */
    private ItemsFilter mFilter; 
    @Override
    public Filter getFilter() 
    {
        if (mFilter == null) {
            mFilter = new ItemsFilter();
        }
        return mFilter;
    }
      
    @Override
	public void onClick(View view) 
	{
		// Exact class-name match: only a plain TextView reacts, not a subclass.
		if (view.getClass().getName().equals(TextView.class.getName())) {
			appState.playSound(0);
			LocationData item = (LocationData) view.getTag();
			Location location = new Location("myLocation");
			
			// Float.valueOf throws NumberFormatException on an empty or non-numeric string, and
			// both fields default to "".
			float latitude  = Float.valueOf(item.latitude);
			float longitude = Float.valueOf(item.longitude);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			appState.setLocation(location);

			// The location is set before finishing so the screen that resumes sees it.
			activity.finish();
		}	
	}
      
    /**
     * <p>An array filter constrains the content of the array adapter with
     * a prefix. Each item that does not start with the supplied prefix
     * is removed from the list.</p>
     */
    private class ItemsFilter extends Filter 
    {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) 
        {
            // Initiate our results object
            FilterResults results = new FilterResults();
              
            // If there is no working copy yet, build it from the actual items
            if (mItems == null) {
                mItems = new ArrayList<LocationData>(locationData);
            }

            // No prefix is sent to filter by so we're going to send back the original array
            if (prefix == null || prefix.length() == 0) {
                // An empty or null prefix always rebuilds the source from locationData, undoing
                // earlier narrowing.
                mItems = new ArrayList<LocationData>(locationData);
                // Hand back a copy, since publishResults clears the adapter's own list
                results.values = mItems;
                results.count = locationData.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();
                  
                // Filters every row, so a shorter prefix widens an earlier one again.
                ArrayList<LocationData> items = locationData;
                int count = items.size();
                  
                ArrayList<LocationData> newItems = new ArrayList<LocationData>(count);
                  
                for (int i = 0; i < count; i++) {
                    LocationData item = items.get(i);
                    // Case-insensitive prefix match on the address; "Main" matches prefix "ma".
                    String itemName = item.address.toLowerCase();
                      
                    if (itemName.startsWith(prefixString)) {
                        newItems.add(item);
                    }
                }
                  
                results.values = newItems;
                results.count = newItems.size();
            }
              
            return results;
        }
          
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) 
        {
            // Runs on the UI thread, while performFiltering runs on a background thread.
            mItems = (ArrayList<LocationData>)results.values;
            notifyDataSetChanged();
            clear();
            // With no results the adapter stays cleared.
            if (mItems.size() > 0) {
                for(int i = 0; i < results.count; i++) {
                	LocationData item = mItems.get(i);
                    add(item);
                }
            }
            notifyDataSetInvalidated();
        }
    }

    public static class ViewHolder {
        public CheckBox  checkBox;
        public TextView  textView;

        ViewHolder(TextView mTextView, CheckBox mCheckBox) {
        	checkBox = mCheckBox;
        	textView = mTextView;
        }
        
        public CheckBox getCheckBox() {
            return checkBox;
        }
        
        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
        
        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
	}
}
