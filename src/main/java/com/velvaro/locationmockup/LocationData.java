/*
 * Holds one saved place, with coordinates kept as strings and a selection flag toggled from the
 * list's checkboxes; its ordering puts larger date values first.
 */
package com.velvaro.locationmockup;

public class LocationData implements Comparable<Object> 
{
	public String address = "";
	public String latitude = "";
	public String longitude = "";
	public Boolean selected = false;
	public int date;
	public int id;
	
	public LocationData()
	{
		
	}
	
	public LocationData(String address, String latitude, String longitude, int date, int id)
	{
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = date;
		this.id = id;
	}

	@Override
	public int compareTo(Object arg0) {
		// Example: date 5 compared with 3 returns -1, so 5 sorts first.
		int compareDate = ((LocationData)arg0).date;
		
	    // Sorts newest date first; equal dates return 0.
	    return this.date > compareDate ? -1 : (this.date == compareDate ? 0 : 1); 
	}
}
