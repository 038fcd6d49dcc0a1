package com.example.ludogame.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The state of the POST_NOTIFICATIONS permission, which Android 13 (API 33) and later ask for at
 * run time. The request itself is made by the activity, through its activity-result launcher.
 */
object NotificationPermissionManager {

    /**
     * Below Android 13 notifications need no run-time permission, so this is true there.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true
        }
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True once the user has turned the request down: the system then asks the app to explain
     * first (shouldShowRequestPermissionRationale). Always false below Android 13.
     */
    fun hasUserDeniedPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.POST_NOTIFICATIONS
        )
    }
}
