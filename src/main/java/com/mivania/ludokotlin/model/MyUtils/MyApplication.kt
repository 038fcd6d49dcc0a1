package com.mivania.ludokotlin.model.MyUtils

import android.app.Application
import android.content.Context

/**
 * The app's Application. It keeps the application context for the code that has no other one at
 * hand (UserUtils.defaults, CountryData, HAActivityTracker). FirstActivity registers
 * HAActivityTracker for the activity and process lifecycles.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        /**
         * Set in onCreate, before any activity starts.
         */
        lateinit var appContext: Context
    }
}
