package com.mivania.ludokotlin.model.MyUtils

/**
 * What a Facebook or Google sign-in is for: logging in to that account, or connecting it to the
 * current one.
 */
enum class ConnectType {
    Login,
    Connect
}
