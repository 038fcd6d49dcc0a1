/*
 * Shows the shop as a full-screen dialog, listing products in a RecyclerView through ShopAdapter.
 * The whole list is redrawn when an UpdateOtherThings broadcast arrives. The receiver is
 * registered in onCreateView and removed in onDestroyView, so it only listens while a view exists.
 * Setting scrollToGems before the view is created opens the list scrolled further down.
 */
package com.mivania.ludokotlin.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivania.ludokotlin.databinding.DialogShopBinding
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.ShopProducts
import com.mivania.ludokotlin.view.adapter.ShopAdapter

class ShopFragment : DialogFragment() {
    private var _binding: DialogShopBinding? = null
    private val binding get() = _binding!!

    lateinit var shopAdapter: ShopAdapter
    /**
     * Read only in initViews, so it must be set before onCreateView runs. Changing it later has no
     * effect on the current view.
     */
    var scrollToGems = false
    lateinit var layoutManager: LinearLayoutManager

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Define the code block to be executed when an Intent with our action is received
        override fun onReceive(context: Context, intent: Intent) {
            // Extract data from incoming Intent
            messageReceived(context, intent)
        }
    }

    /**
     * Only UpdateOtherThings triggers a refresh, and it redraws every item instead of just the
     * changed ones.
     */
    fun messageReceived(context: Context, intent: Intent) {
        if(intent.action == EventNames.UpdateOtherThings.rawValue) {
            shopAdapter.notifyDataSetChanged()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setGravity(Gravity.TOP)
            // Unlike the profile dialog, the shop fills both width and height.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature has to run before any content is set on the window, which is why it comes
        // before inflation. window!! throws if there is no dialog window.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        _binding = DialogShopBinding.inflate(inflater, container, false)

        val view = binding.root
        initViews(binding)

        val names = arrayOf(EventNames.UpdateOtherThings)
        val mMessageFilter = IntentFilter()
        for(i in names.indices) {
            mMessageFilter.addAction(names[i].rawValue)
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mMessageReceiver,
            mMessageFilter
        )

        return view
    }

    private fun initViews(binding: DialogShopBinding) {
        layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        // The adapter is created fresh with each view, and messageReceived relies on it being
        // initialized before any broadcast arrives.
        shopAdapter = ShopAdapter(requireContext())
        binding.recyclerView.adapter = shopAdapter
        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
        if(scrollToGems) {
            // Moves the item at index numCoinItems + 1 to the top with offset 0. With 5 coin
            // items, for example, index 6 is shown first.
            layoutManager.scrollToPositionWithOffset(ShopProducts.numCoinItems + 1, 0)
        }
    }
    override fun onDestroyView() {
        // Mirrors the registration in onCreateView.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mMessageReceiver)
        super.onDestroyView()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // Deliberately skips super, so no state is saved.
    }
}
