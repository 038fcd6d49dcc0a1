/*
 * Feeds a RecyclerView with a shop list of header rows and purchasable pack rows, all read from
 * ShopProducts.products. The first numCoinItems products are coin packs and the rest are gem
 * packs. Position 0 is the coins header and position numCoinItems + 1 is the gems header, which
 * appears only when UserUtils.haveUndo() is true. onBindViewHolder turns a row position into a
 * product index, and that index picks both the product and, through getImageNameForShopItem, its
 * drawable. The buy button hands the product's pack to IAPHelper along with the top-most activity.
 */
package com.mivania.ludokotlin.view.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.HeaderShopItemBinding
import com.mivania.ludokotlin.databinding.ShopItemBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.IAPHelper
import com.mivania.ludokotlin.model.MyUtils.MyApplication
import com.mivania.ludokotlin.model.MyUtils.ShopItemType
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.ShopItem
import com.mivania.ludokotlin.model.ShopProducts

class ShopAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SHOP_ITEM = 2
    }

    override fun getItemCount(): Int {
        // Without undo, only the coins header and the coin packs are counted, so the gems header
        // and gem rows never appear. With undo, two header rows are added to the product count, so
        // 12 products give 14 rows.
        return if (UserUtils.haveUndo()) ShopProducts.products.size + 2 else ShopProducts.numCoinItems + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == ShopProducts.numCoinItems + 1 || position == 0) VIEW_TYPE_HEADER
        else VIEW_TYPE_SHOP_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_HEADER) {
            val binding = HeaderShopItemBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        } else {
            val binding = ShopItemBinding.inflate(inflater, parent, false)
            return ShopItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val title = if (position == 0) context.getString(R.string.coins) else context.getString(R.string.gems)
            holder.bind(title)
        } else if (holder is ShopItemViewHolder) {
            // One header sits above the coin packs and two above the gem packs. With numCoinItems
            // = 6, positions 1..6 give indexes 0..5, position 7 is the gems header, and position 8
            // gives index 6.
            val at = if (position <= ShopProducts.numCoinItems) position - 1 else position - 2
            val item: ShopItem = ShopProducts.products[at]
            holder.bind(item, at)
        }
    }

    private fun getImageNameForShopItem(at: Int): Int {
        // drawable resources for the coin packs and the gem packs
        val coinPackImages =
            arrayOf(R.drawable.coins_pack1, R.drawable.coins_pack2, R.drawable.coins_pack3, R.drawable.coins_pack4, R.drawable.coins_pack5, R.drawable.coins_pack6)
        val gemPackImages =
            arrayOf(R.drawable.gem2, R.drawable.gem3, R.drawable.gem4, R.drawable.gem5, R.drawable.gem6, R.drawable.gem7)

        // Each drawable table holds six entries, so there can be at most six coin and six gem
        // packs. With six coin packs, index 7 picks gemPackImages[1].
        val shopItemType: ShopItemType = if (at < ShopProducts.numCoinItems) ShopItemType.Coins else ShopItemType.Gems

        return if (shopItemType == ShopItemType.Coins) coinPackImages[at] else gemPackImages[at - ShopProducts.numCoinItems]
    }

    inner class HeaderViewHolder(private val binding: HeaderShopItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String) {
            binding.title.text = title
        }
    }

    inner class ShopItemViewHolder(private val binding: ShopItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopItem, at: Int) {
            val pack = item.pack
            binding.coins.setImageResource(getImageNameForShopItem(at))
            binding.numText.text = item.value.toString()
            binding.extra.text = context.getString(R.string.extra, item.extra.toString() + "%")
            // INVISIBLE rather than GONE keeps the badge's space, so rows without a bonus keep the
            // same layout.
            binding.extra.visibility = if (item.extra == 0) View.INVISIBLE else View.VISIBLE
            binding.buyButton.text = "$" + item.price
            binding.buyButton.setOnClickListener {
                Log.i("ShopDialog", "Buying item at $item")
                // The top-most activity is read when the button is tapped, not when the row was
                // bound.
                IAPHelper.getInstance(MyApplication())
                    .purchaseItem(pack, HAActivityTracker.sharedInstance.topMostActivity)
            }
        }
    }

}
