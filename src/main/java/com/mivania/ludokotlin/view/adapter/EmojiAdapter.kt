/*
 * Fills an emoji picker inside an alert dialog, with one row for each entry of emojiList. A row
 * shows either a bundled drawable or translated text with an optional sound marker. Tapping a row
 * hands the emoji to the hosting GameActivity for the local player, sends it to the server when
 * the game is online, and then closes the dialog. The context passed in must be a GameActivity,
 * because the click handler casts it.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.activities.GameActivity
import com.mivania.ludokotlin.databinding.ItemEmojiBinding
import com.mivania.ludokotlin.model.MyUtils.Emojis
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.getTranslationForEmoji
import com.mivania.ludokotlin.model.MyUtils.isEmojiImage
import com.mivania.ludokotlin.model.MyUtils.isEmojiSound
import com.mivania.ludokotlin.model.MyUtils.myAssert

class EmojiAdapter(
    val emojiList: List<Emojis>,
    val context: Context,
    val mAlertDialog: AlertDialog
) : RecyclerView.Adapter<EmojiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEmojiBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return emojiList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emoji = emojiList[position]
        val isImage = isEmojiImage(emoji.rawValue)

        // Both branches set the visibility of both the image and the text views because rows are
        // recycled, so a holder last used for the other kind must not keep showing its old view.
        if (isImage) {
            holder.ll_emoji.visibility = View.GONE
            holder.iv_emoji.visibility = View.VISIBLE
            // Image emojis are bundled as drawables named "emoji<rawValue>"
            val drawableName = "emoji${emoji.rawValue}"
            // getIdentifier returns 0 when no drawable of that name exists, which the myAssert
            // below checks before the id is used.
            val drawableId = context.resources.getIdentifier(
                drawableName,
                "drawable",
                MyApplication.appContext.packageName
            )
            myAssert(drawableId != 0)
            holder.iv_emoji.setImageResource(drawableId)  // Set the drawable to ImageView
        } else {
            holder.ll_emoji.visibility = View.VISIBLE
            holder.iv_emoji.visibility = View.GONE
            holder.tv_emoji.setText(getTranslationForEmoji(emoji))

            // The sound marker is set in both directions so a recycled row does not keep the
            // marker from an earlier sound emoji.
            if (isEmojiSound(emoji)) {
                holder.iv_sound.visibility = View.VISIBLE
            } else {
                holder.iv_sound.visibility = View.GONE
            }
        }

        holder.rl_emoji.setOnClickListener {
            // Throws ClassCastException if the adapter was built with any context other than a
            // GameActivity.
            val gameActivity = context as GameActivity
            val game = gameActivity.initialGame

            gameActivity.handleEmoji(emoji, game.getMyIndex())
            if (game.isOnline) {
                game.sendEmojiToServer(emoji)
            }

            // Dismissing after the send closes the picker, so each opening of the dialog yields
            // one emoji.
            mAlertDialog.dismiss()
        }
    }

    /**
     * Holds the row's views, read once from the binding when the holder is created.
     */
    class ViewHolder(private val itemBinding: ItemEmojiBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        var rl_emoji: RelativeLayout = itemBinding.rlEmoji
        var tv_emoji: TextView = itemBinding.tvEmoji
        var iv_emoji: ImageView = itemBinding.ivEmoji
        var iv_sound: ImageView = itemBinding.ivSound
        var ll_emoji: LinearLayout = itemBinding.llEmoji
    }
}
