/*
 * Handles Firebase Cloud Messaging traffic for the app. When a data message has a title or body,
 * it shows a notification that opens the app's launch activity, records a RECEIVED or ERROR event
 * row through MainDatabase, and then enqueues EventLogWorker. When FCM issues a new token, it
 * checks the token with TokenUtils and hands it to TordazoMessaging. Every method uses the
 * constructor's context when one is given and otherwise falls back to the service's
 * applicationContext.
 */
package com.tordazo.messaging.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import messaging.TordazoMessaging
import app.storage.EventEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.work.EventLogWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import utils.TokenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class TordazoMessagingService(private val context: Context? = null) : FirebaseMessagingService() {

    @SuppressLint("LaunchActivityFromNotification")
    private fun showNotification(title: String?, body: String?, campaignId: String?) {
        // The launch intent is null when the package has no launcher activity. The safe calls then
        // skip the extras, and the PendingIntent wraps a null intent.
        val intent = (context?: applicationContext).packageManager.getLaunchIntentForPackage((context?: applicationContext).packageName)
        intent?.putExtra("campaignId", campaignId)
        intent?.putExtra("opened", true)
        intent?.setAction("ACTION_OPEN_NOTIFICATION_FROM_FCM")

        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent.
        // The newest message's extras overwrite the earlier ones, so tapping an older notification
        // delivers the latest campaignId. The two flags are distinct bits, so adding them gives
        // the same value as combining them with or.
        val pendingIntent = PendingIntent.getActivity(
             context?: applicationContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        )

        var smallIconResId = (context?: applicationContext).applicationInfo.icon

        // If building an icon from the app's own icon resource throws, the null result makes the
        // builder fall back to a platform drawable.
        val iconCompat = try{
            IconCompat.createWithResource( context?: applicationContext, smallIconResId)
        }catch (e: Exception){
            null
        }

        // Each package gets its own channel ID; for example, package a.b.c gives
        // fcm_default_channel_a_b_c.
        val channelId = "fcm_default_channel_" + (context?: applicationContext).packageName.replace(".", "_")
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder( context?: applicationContext, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(iconCompat?: IconCompat.createWithResource( context?: applicationContext, android.R.drawable.ic_menu_close_clear_cancel))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            (context?: applicationContext).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not reset its importance, so this
            // can run on every message.
            val notificationChannel = NotificationChannel(
                channelId,
                "Notifications about some events or promotions",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The ID is random in 0 to 9999, so notifications usually pile up side by side; when two
        // IDs collide, the later notification replaces the earlier one.
        notificationManager.notify(
            Random().nextInt(10000) /* ID */,
            notificationBuilder.build()
        )
    }

    private fun sendRegistrationTokenToServer(token: String) {
        Log.d("TordazoMessaging", "sendRegistrationTokenToServer()")
        // Only tokens that pass TokenUtils.isValid are registered; others are just logged.
        if (TokenUtils.isValid(token)) {
            TordazoMessaging.getInstance(context?: applicationContext).registerTokenOnChange(token)
        } else {
            Log.e("TordazoMessaging", "Received invalid token from FCM...")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // Only the data payload is read, so a message carrying only a notification payload
            // leaves all three values null.
            var title: String? = remoteMessage.data["title"]
            var content: String? = remoteMessage.data["body"]
            var campaignId: String? = remoteMessage.data["campaignId"]

            // When both title and body are missing, nothing is shown, no event is saved and no
            // work is enqueued.
            if (title != null || content != null) {
                try {
                    Log.d("TordazoMessaging", "onMessageReceived")
                    showNotification(title, content, campaignId)
                    Log.d("TordazoMessaging", "saving event")
                    // The insert runs in a GlobalScope IO coroutine, so this method returns before
                    // the row is written.
                    GlobalScope.launch(Dispatchers.IO) {
                        MainDatabase.getDatabase(context?: applicationContext).eventDao.insert(
                            EventEntity(
                                0, "RECEIVED",
                                "",
                                campaignId ?: "",
                                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis()))
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A failure while showing the notification is saved as an ERROR event; a null
                    // exception message is stored as "CRASH:null".
                    e.printStackTrace()
                    GlobalScope.launch(Dispatchers.IO) {
                        MainDatabase.getDatabase(context?: applicationContext).eventDao.insert(
                            EventEntity(
                                0, "ERROR",
                                "CRASH:" + e.message,
                                campaignId ?: "",
                                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis()))
                            )
                        )
                    }
                }

                // The worker is enqueued after both the success path and the failure path.
                EventLogWorker.enqueue(context?: applicationContext)
            }
        } catch (e: Exception) {
            // This outer catch only prints the exception, so the message is dropped without a
            // saved event.
            e.printStackTrace()
        }
    }

    /**
     * FCM calls this whenever the registration token changes.
     */
    override fun onNewToken(token: String) {
        Log.d("TordazoMessaging", "Refreshed token")

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationTokenToServer(token)
    }

    companion object
}
