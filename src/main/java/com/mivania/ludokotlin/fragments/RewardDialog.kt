/*
 * Gives every reward dialog the same frame: onCreateView inflates the subclass's binding through
 * the constructor's inflate function, passes it to initViews, and returns its root, and onStart
 * then stretches the window over the whole screen.
 */
package com.mivania.ludokotlin.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * The frame the reward dialogs share: full screen, without a title, over their binding, which
 * initViews fills.
 */
abstract class RewardDialog<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : DialogFragment() {
    private var _binding: B? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes effect only before the dialog is created, hence onCreate.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must precede the dialog setting its content, which happens after this returns.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        _binding = inflate(inflater, container, false)
        initViews(binding)
        return binding.root
    }

    protected abstract fun initViews(binding: B)

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the fragment from holding views that are gone.
        _binding = null
    }
}
