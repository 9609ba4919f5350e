package com.microsoft.appcenter;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.PushHandler;

/**
 * Servicio de mensajería (Firebase Cloud Messaging)
 * Delega en PushHandler al recibir un mensaje push.
 */
public class AppCenterMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Runs for every FCM message. Only this service is passed as context, never the message
        // itself.
        PushHandler.getInstance().handleIncoming(this);
        PushHandler.getInstance().processPending(this);
    }
}
