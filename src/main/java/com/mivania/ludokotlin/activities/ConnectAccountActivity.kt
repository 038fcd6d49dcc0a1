/*
 * Lets a player link a Facebook or Google account to the game, or open a separate login screen,
 * and closes once a matching success event is broadcast. onCreate builds the Google sign-in
 * client, registers a local broadcast receiver for the Login, GoogleConnect and FBConnect events,
 * and registers the Facebook login callback. Both external sign-ins report back through
 * onActivityResult: the Google request code goes to handleSignInResult, and every other code goes
 * to the Facebook CallbackManager. On success, each path hands off to a FirstActivity helper.
 * Results then arrive as broadcasts in messageReceived. The receiver and the Facebook callback
 * registered in onCreate are both removed in onDestroy.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityConnectAccountBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.getGoogleCliendID

class ConnectAccountActivity: AppCompatActivity() {

    /**
     * The same instance is passed to registerCallback and to onActivityResult, which is how the
     * Facebook onSuccess, onCancel and onError handlers are reached.
     */
    val callbackManager = CallbackManager.Factory.create()

    private val TAG = "ConnectAccountActivity"

    /**
     * Request code that separates the Google sign-in result from the Facebook one in
     * onActivityResult.
     */
    val RC_SIGN_IN = 43234

    /**
     * Set in onCreate and used again by connectGoogleTouched and by the dialog's Decline button.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    private lateinit var firebaseAnalytics : FirebaseAnalytics

    private lateinit var binding : ActivityConnectAccountBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConnectAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // Google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getGoogleCliendID())
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)


        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.logEvent("ShowConnectAccountActivity", null)

        val b = intent.extras
        // A true "force" extra hides the close button, while absent extras or false leave it
        // visible.
        if (b != null && b.getBoolean("force")) {
            binding.closeButton.visibility = View.INVISIBLE
        } else {
            binding.closeButton.visibility = View.VISIBLE
        }


        // event tracking
        val intentFilter = IntentFilter()
        // Each event's rawValue becomes one filter action, so the receiver only gets broadcasts
        // whose action matches one of these three.
        val names = arrayOf(EventNames.Login, EventNames.GoogleConnect, EventNames.FBConnect)
        for (i in names.indices) {
            intentFilter.addAction(names[i].rawValue)
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,intentFilter)

        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()


        binding.fbConnect.setOnClickListener {
            connectFBTouched()
        }

        binding.googleConnect.setOnClickListener {
            connectGoogleTouched()
        }

        binding.signInOther.setOnClickListener {
            signInOther()
        }

        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Log.d(this@ConnectAccountActivity.localClassName, "login successful..")

                // If the profile has not loaded yet, the tracker waits for the first profile
                // change before sending. Either way, sendFBProfile runs once per successful login.
                if (Profile.getCurrentProfile() == null) {
                    val mProfileTracker = object: ProfileTracker() {
                        override fun onCurrentProfileChanged(
                            oldProfile: Profile?,
                            currentProfile: Profile
                        ) {
                            FirstActivity.sendFBProfile()
                            // Stops tracking so that later profile changes do not send the profile
                            // again.
                            this.stopTracking()
                        }
                    }
                    mProfileTracker.startTracking()
                } else {
                    FirstActivity.sendFBProfile()
                }
            }

            override fun onCancel() {
                Log.d(this@ConnectAccountActivity.localClassName, "login canceled")
            }

            override fun onError(exception: FacebookException) {
                Log.d(this@ConnectAccountActivity.localClassName, "login error")
            }
        })

        binding.closeButton.setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Pass the activity result to the facebook Manager.
        if (requestCode == RC_SIGN_IN) {
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed. The returned account is not used;
            // only reaching the next line matters.
            completedTask.getResult(ApiException::class.java)

            FirstActivity.sendGoogleProfile(this)
        } catch (e: ApiException) {
            // A failure is only logged, and the screen stays open for another try.
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }

    // event tracking
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }

    fun messageReceived(context: Context, intent: Intent) {

        // The extra must be a HashMap holding a String "eventName" and a Boolean "success". A
        // missing extra or key makes the casts or getValue throw.
        val event = intent.getSerializableExtra("event") as HashMap<String, Any>
        val name = event.getValue("eventName") as String
        val eventName = EventNames.fromRaw(name)
        val success = event["success"] as Boolean

        // A successful event of any of the three names clears both tracker flags and closes the
        // screen. Among failures, only GoogleConnect is acted on, so a failed Login or FBConnect
        // is ignored.
        if (success) {
            HAActivityTracker.sharedInstance.show_connect_account = false
            HAActivityTracker.sharedInstance.show_connect_account_force = false
            finish()
        } else {
            if (eventName === EventNames.GoogleConnect) {
                handleGoogleConnect(event)
            }
        }
    }

    private fun connectFBTouched() {
        firebaseAnalytics.logEvent("FBLinkTouchedInConnect", null)
        // The Facebook result comes back through onActivityResult to callbackManager and then to
        // the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, mutableListOf("public_profile"))
    }

    private fun connectGoogleTouched() {
        firebaseAnalytics.logEvent("GoogleLinkTouchedInConnect", null)
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result returns to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun signInOther() {
        // This screen stays underneath the login screen and closes later only if a successful
        // Login event is broadcast.
        val i = Intent(this, LoginActivity::class.java)
        startActivity(i)
    }

    fun handleGoogleConnect(event: HashMap<String, Any>) {
        val success = event["success"] as Boolean

        if (!success) {
            // The dialog is built on HAActivityTracker's topmost activity rather than on this one,
            // so it appears over whichever screen is in front.
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(
                    HAActivityTracker.sharedInstance.topMostActivity, android.R.style.Theme_Material_Dialog_Alert
                )
            builder.setTitle("Redirect to another account")
                .setMessage("This Google account is connect to another ludo account, wanna redirect to that account?")
                .setPositiveButton(R.string.Accept) { dialog, which ->
                    Log.d(TAG, "accept redirect")
                    // Accepting hands over to FirstActivity.sendGoogleLogin to log in with the
                    // Google account that was just chosen.
                    FirstActivity.sendGoogleLogin(this)
                }
                .setNegativeButton(R.string.Decline) { dialog, which ->
                    Log.d(TAG, "decline redirect")
                    // Declining signs the Google client out, so the chosen account is no longer
                    // signed in on this client.
                    mGoogleSignInClient.signOut().addOnCompleteListener {

                        Log.d(TAG, "Sign out google")
                    }
                }
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setOnCancelListener(object : DialogInterface.OnCancelListener {
                    // Cancelling only logs, and unlike Decline it leaves the Google account signed
                    // in.
                    override fun onCancel(dialog: DialogInterface?) {
                        Log.d(TAG, "dismiss touched")
                        Log.d(TAG, "decline redirect")
                    }
                })
                .show()
        } else {
            Log.d(TAG, "Everything should be set by now")

        }
    }

    override fun onDestroy() {
        // Undoes the two registrations from onCreate, so no further events or Facebook results
        // reach this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        LoginManager.getInstance().unregisterCallback(callbackManager)
        super.onDestroy()
    }


}
