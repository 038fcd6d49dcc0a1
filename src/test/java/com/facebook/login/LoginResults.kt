package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken

/**
 * What FacebookActivity hands back when the login it was started with succeeds: the SDK's own
 * result for that request with the token. The SDK 9.1.1 builds it only inside this package.
 */
fun facebookLoginResult(started: Intent, token: AccessToken): Intent {
    val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
    return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
}
