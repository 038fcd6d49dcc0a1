package com.mivania.ludokotlin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.mivania.ludokotlin.activities.FirstActivity
import com.mivania.ludokotlin.model.MyUtils.getFileList
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.GameServer

/**
 * Runs the app under Robolectric as a device would, against the stand-in game server: the server
 * starts on 127.0.0.1 and the ludo.baseUrl setting points the app at it, the providers that the
 * manifest declares start (Robolectric does not start them), then the launcher activity.
 */
object AppHost {
    val server = GameServer().apply {
        log = {}
        start()
        System.setProperty("ludo.baseUrl", baseUrl)
    }

    fun launch(): ActivityController<FirstActivity> {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.mivania.ludokotlin.lifecycle-process")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.mivania.ludokotlin.FacebookInitProvider")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.mivania.ludokotlin.firebaseinitprovider")
        return Robolectric.buildActivity(FirstActivity::class.java).setup()
    }

    /** Serves one of the bundled profile pictures at that path of the server, as a picture the app loads. */
    fun servePicture(path: String) {
        val png = Buffer().write(RuntimeEnvironment.getApplication().assets.open(getFileList()[0]).readBytes())
        server.onHttp(path) { _, _ -> MockResponse().setBody(png.clone()) }
    }

    /** The screen's views, through its own binding class. */
    fun <B> views(activity: Activity, bind: (View) -> B): B =
        bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /** Runs the main looper, where the socket's events are posted, until the condition holds. */
    fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
