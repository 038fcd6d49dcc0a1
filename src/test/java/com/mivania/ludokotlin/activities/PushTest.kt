package com.mivania.ludokotlin.activities

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import com.mivania.ludokotlin.AppHost
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * J21: the notification permission is asked for; once granted, the FCM token is saved and sent as
 * DeviceToken. Without Google Play services FCM issues no token here, and asking it for a new one
 * would go to Google's servers; so, as on a device that already holds one, the token is put in
 * FCM's own token store (Firebase Messaging 22.0.0), from which getToken() answers.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun tokenBackgroundForegroundAndServerNotices() {
        val server = AppHost.server
        val controller = AppHost.launch()
        val activity = controller.get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val player = server.players().single()

        val fcm = JSONObject(mapOf("token" to "fcm-token-1", "appVersion" to "1", "timestamp" to System.currentTimeMillis()))
        activity.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|000000000000|*", fcm.toString()).commit()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppHost.waitUntil { server.locked { player.deviceToken } == "fcm-token-1" }
        assertEquals("fcm-token-1", UserUtils.defaults.getString("token", ""))

        // The home screen clears the app's notifications.
        val notifications = activity.getSystemService(NotificationManager::class.java)!!
        fun notifyOne() = notifications.notify(1, Notification.Builder(activity, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        notifyOne()
        controller.pause().resume()
        assertEquals(0, shadowOf(notifications).size())

        // To the background and back: WentBackGround, then ComeForeGround, which clears them too.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.waitUntil { !server.locked { player.foreground } }
        notifyOne()
        controller.restart()
        assertEquals(0, shadowOf(notifications).size())
        AppHost.waitUntil { server.locked { player.foreground } }
        controller.resume()

        // A server notice shows as an alert.
        server.sendTo(player.userId, mapOf("eventName" to "LightNotification", "title" to "Maintenance", "message" to "Back at noon"))
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Maintenance", alert.title.toString())
        assertEquals("Back at noon", alert.message.toString())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
