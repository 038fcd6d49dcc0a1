package com.mivania.ludokotlin

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mivania.ludokotlin.model.HAActivityTracker

/**
 * An image view that shows the picture at a url, loaded through HAActivityTracker.getImage: a
 * bundled profile picture, a cached one or a download. Until it arrives, and when it fails, the
 * view keeps the image it has.
 */
class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Setting a url starts loading it. A picture that arrives after the url has changed again is
     * dropped, so the view always ends on the latest url's picture.
     */
    var url: String? = null
        set(newUrl) {
            field = newUrl
            if (newUrl == null) return
            HAActivityTracker.sharedInstance.getImage(newUrl) { bitmap ->
                if (newUrl == url) {
                    bitmap?.let { setImageBitmap(it) }
                }
            }
        }
}
