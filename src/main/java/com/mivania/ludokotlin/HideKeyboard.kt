package com.mivania.ludokotlin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard from the activity's window, through its focused view or, with none
 * focused, its decor view.
 */
fun Context.hideKeyboard(activity: Activity) {
    val view: View = activity.currentFocus ?: activity.window.decorView
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
