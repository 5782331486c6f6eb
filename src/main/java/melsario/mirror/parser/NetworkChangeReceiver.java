/*
 * Broadcast receiver that, on each broadcast, asks the screen it was built with to refresh its
 * network details.
 */
package melsario.mirror.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import melsario.mirror.Activity.ExitActivity;
import melsario.mirror.Activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context activity;
    /**
     * The no-argument form leaves activity null; instanceof is false for null, so onReceive then
     * does nothing.
     */
    public NetworkChangeReceiver() {

    }
    public NetworkChangeReceiver(Context activity) {
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // Only SplashActivity and ExitActivity are handled; any other Context is ignored.
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).setNetworkdetail();
        }
       else if (activity instanceof ExitActivity) {
            ((ExitActivity)activity).setNetworkdetail();
        }



    }
}
