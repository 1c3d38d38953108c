/*
 * Robolectric shadows that replace the platform geocoder and location manager with in-memory fakes
 * driven by static fields. places is the geocoder's only data, providerCalls logs test provider
 * adds and removals, fed keeps the last location set on the provider, and refuseMock makes
 * addTestProvider throw. Static state outlives a single test, so tests call reset in their setup.
 */
package com.velvaro.locationmockup;

import android.location.Address;
import android.location.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** The host's geocoder and location service, as small shadows that the tests set and read. */
public class HostShadows {
	/**
	 * Keyed by address line; lookups are exact, so case and spacing must match.
	 */
	static final Map<String, Address> places = new HashMap<String, Address>();
	static final List<String> providerCalls = new ArrayList<String>();
	static Location fed;
	static boolean refuseMock;

	static void reset() {
		places.clear();
		providerCalls.clear();
		fed = null;
		refuseMock = false;
	}

	/**
	 * Stores the place under its name, so both name lookups and coordinate lookups find it.
	 */
	static void place(String name, double latitude, double longitude) {
		Address address = new Address(Locale.US);
		address.setAddressLine(0, name);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.put(name, address);
	}

	@Implements(android.location.Geocoder.class)
	public static class Geocoder {
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) throws IOException {
			// An unknown name throws IOException, after which the tests expect the Address not
			// found toast.
			if (!places.containsKey(name)) {
				throw new IOException("no match");
			}
			List<Address> found = new ArrayList<Address>();
			found.add(places.get(name));
			return found;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> found = new ArrayList<Address>();
			// Coordinates are compared with ==, so only a place stored at exactly those doubles is
			// found. Otherwise the list is empty, and max is never applied.
			for (Address a : places.values()) {
				if (a.getLatitude() == latitude && a.getLongitude() == longitude) {
					found.add(a);
				}
			}
			return found;
		}
	}

	@Implements(android.location.LocationManager.class)
	public static class LocationManager extends ShadowLocationManager {
		@Implementation
		protected void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite,
				boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
				boolean supportsBearing, int powerRequirement, int accuracy) {
			if (refuseMock) {
				// Simulates a phone where mock locations are not allowed.
				throw new SecurityException("not allowed to perform MOCK_LOCATION");
			}
			providerCalls.add("add " + name);
		}

		@Implementation
		protected void setTestProviderLocation(String name, Location location) {
			// Only the latest fed location is kept.
			fed = location;
		}

		@Implementation
		protected void removeTestProvider(String name) {
			providerCalls.add("remove " + name);
		}
	}
}
