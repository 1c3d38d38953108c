package com.velvaro.locationmockup;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
