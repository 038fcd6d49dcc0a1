/*
 * Exposes a fixed API version string through a getter on a singleton.
 */
package com.mivania.ludokotlin.model.MyUtils

object VersionUtils {

    val apiVersion: String
        get() = "3.9"
}
