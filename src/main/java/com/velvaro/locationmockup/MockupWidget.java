/*
 * Runs the home-screen widget's three buttons. onUpdate gives each button a broadcast back to this
 * provider, carrying its own action string. onReceive maps those actions: address search opens
 * SearchAddress, location search opens MainActivety, and mockup starts MyService with its
 * background action. Any other broadcast goes to the base provider.
 */
package com.velvaro.locationmockup;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MockupWidget extends AppWidgetProvider {

    /**
     * These strings must match between onUpdate and onReceive; because the actions differ, the
     * three PendingIntents stay distinct even though all use request code 0.
     */
    public static String ACTION_WIDGET_ADDRESS_SEARCH = "ActionReceiverAddressSearch";
    public static String ACTION_WIDGET_LOCATION_SEARCH = "ActionReceiverLocationSearch";
    public static String ACTION_WIDGET_LOCATION_MOCKUP = "ActionReceiverLocationMockup";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        Intent addressIntent = new Intent(context, MockupWidget.class);
        addressIntent.setAction(MockupWidget.ACTION_WIDGET_ADDRESS_SEARCH);
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, addressIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.searchAddressButtonWidget, actionPendingIntent);

        Intent locationSearchIntent = new Intent(context, MockupWidget.class);
        locationSearchIntent.setAction(MockupWidget.ACTION_WIDGET_LOCATION_SEARCH);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, locationSearchIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.searchLocationButtonWidget, actionPendingIntent);

        Intent locationMockupIntent = new Intent(context, MockupWidget.class);
        locationMockupIntent.setAction(MockupWidget.ACTION_WIDGET_LOCATION_MOCKUP);
        actionPendingIntent = PendingIntent.getBroadcast(context, 0, locationMockupIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.startMockupLocationWidget, actionPendingIntent);

        // All the given widget ids get the same views and click targets.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // the widget's own button actions are handled here; any other goes on to the provider
        if (intent.getAction().equals(ACTION_WIDGET_ADDRESS_SEARCH)) {
            // NEW_TASK is needed because the activity is started from a receiver context, not from
            // an activity.
            context.startActivity(new Intent(context, SearchAddress.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (intent.getAction().equals(ACTION_WIDGET_LOCATION_SEARCH)) {
            context.startActivity(new Intent(context, MainActivety.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (intent.getAction().equals(ACTION_WIDGET_LOCATION_MOCKUP)) {
            context.startService(new Intent(MyService.ACTION_BACKGROUND).setClass(context, MyService.class));
        } else {
            // The base provider turns standard widget broadcasts, such as updates, into calls like
            // onUpdate.
            super.onReceive(context, intent);
        }
    }

}
