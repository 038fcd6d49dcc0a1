/*
 * Supplies a BaseAdapter of profile images, one item per URL in the given list, and fetches each
 * image through the shared HAActivityTracker. getView reuses convertview when one is offered and
 * keeps its ViewHolder in the view's tag, so the image view is looked up only once per inflated
 * view.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.model.HAActivityTracker

class ProfileEntitiyAdapter(val urls: List<String>,  val context: Context) : BaseAdapter() {
    class ViewHolder(view: View?) {
        var imageView: ImageView? = view?.findViewById<View>(R.id.iv_profile) as ImageView
        var url:String? = null
    }

    override fun getItem(position: Int): Any {
        return urls[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return urls.size
    }

    override fun getView(position: Int, convertview: View?, parent: ViewGroup?): View? {
        var view: View? = convertview
        val viewHolder: ViewHolder

        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.profile_item, null)
            viewHolder = ViewHolder(view)
            view?.tag = viewHolder

        } else {
            // A recycled view carries the holder that was stored in its tag when it was first
            // inflated.
            viewHolder = convertview?.tag as ViewHolder
        }

        val url = urls[position]
        // Stored before the asynchronous load, so the callback can drop a bitmap meant for an
        // earlier position once this view has been reused.
        viewHolder.url = url
        HAActivityTracker.sharedInstance.getImage(url) {
            if (url == viewHolder.url) {
                it?.let {
                    viewHolder.imageView?.setImageBitmap(it)
                }
            }
        }

        return view
    }

}
