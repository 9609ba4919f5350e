/*
 * A broadcast receiver that forwards screen-off and screen-on intents to the shared
 * ScreenStateManager instance and ignores any other action.
 */
package com.unity3d.ads.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScreenStateManager;

/**
 * Receptor de eventos de pantalla
 * Notifica a ScreenStateManager según la acción recibida.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action simply matches neither branch.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            ScreenStateManager.getInstance().onScreenOff();
        } else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ScreenStateManager.getInstance().onScreenOn();
        }
    }
}
