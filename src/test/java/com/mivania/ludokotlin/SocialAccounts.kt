package com.mivania.ludokotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.login.facebookLoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in Facebook or Google state for the tests, set through the SDKs' own calls, and the
 * results their sign-in screens hand back; nothing reaches Facebook or Google.
 */
object SocialAccounts {
    /** The Facebook SDK's background work (its graph requests) is dropped, so it stays offline. */
    fun offline() = FacebookSdk.setExecutor { }

    /** Signs in to Facebook as that id and name. */
    fun facebook(id: String, name: String): AccessToken {
        val token = AccessToken("token-$id", FacebookSdk.getApplicationId(), id, listOf("public_profile"),
            null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        AccessToken.setCurrentAccessToken(token)
        Profile.setCurrentProfile(Profile(id, name, null, null, name, null))
        return token
    }

    /** Answers the Facebook login the activity started with a success as that id and name. */
    fun returnFacebookLogin(activity: Activity, id: String, name: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", started.intent.component!!.className)
        val token = facebook(id, name)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, facebookLoginResult(started.intent, token))
    }

    /**
     * Signs in to Google as that id and name, as the SDK's sign-in screen does on success. Its
     * public factories (createDefault, fromAccount) give no name, photo or id token.
     */
    fun google(context: Context, id: String, name: String): GoogleSignInAccount {
        val account = GoogleSignInAccount.zaa(id, "id-token-$id", "$id@example.com", name, name, null,
            Uri.parse("http://127.0.0.1/$id.png"), 4_000_000_000L, id, HashSet())
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        return account
    }

    /** Answers the Google sign-in the activity started with a success as that id and name. */
    fun returnGoogleSignIn(activity: Activity, id: String, name: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.component!!.className)
        val account = google(activity, id, name)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }
}
