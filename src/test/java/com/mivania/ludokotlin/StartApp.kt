/*
 * Starts the app in Robolectric against AppHost.server, waits for the player's data to arrive,
 * then reads the home screen back as text and as an image. The home bindings are read only after
 * both tracker flags are set and the coin label is filled. The printed values therefore come after
 * the server's data has arrived, not from the layout's starting state. Each game-mode slide is
 * scrolled into view before its title is read. The list is then scrolled back to the start, so the
 * screenshot shows the first slide.
 */
package com.mivania.ludokotlin

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.databinding.SlideItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the app against the stand-in server until the player is
 * registered and updated, prints what the home screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("stand-in game server at ${AppHost.server.baseUrl}")
        val activity = AppHost.launch().get()
        val tracker = HAActivityTracker.sharedInstance
        AppHost.waitUntil { tracker.isUpdated && tracker.otherThingsUpdated }
        val home = AppHost.views(activity, ActivityFirstBinding::bind)
        AppHost.waitUntil { home.coinLabel.text.isNotEmpty() }

        println("status: '${home.onlineStatusTextView.text}' (visible: ${home.onlineStatusTextView.isShown})")
        println("nickname: ${home.nicknameTop.text}  flag: ${home.country.text}  level: ${home.tvRank.text}  XP: ${home.additionalXP.text}")
        println("coins: ${home.coinLabel.text}  gems: ${home.gemsLabel.text}")
        val slider: RecyclerView = home.rvGamemodes
        val titles = (0 until slider.adapter!!.itemCount).map { position ->
            slider.scrollToPosition(position)
            // RecyclerView keeps holders only for positions it has laid out, so after scrolling
            // the test waits for the holder; reading it straight away can give null.
            AppHost.waitUntil { slider.findViewHolderForAdapterPosition(position) != null }
            SlideItemBinding.bind(slider.findViewHolderForAdapterPosition(position)!!.itemView).tvTitle.text
        }
        println("slides: ${titles.joinToString(" | ")}")
        slider.scrollToPosition(0)
        AppHost.waitUntil { true }

        val root = activity.window.decorView
        // createBitmap fails on a zero width or height, so this needs the decor view to have been
        // laid out first.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/home-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
