/*
 * Signs the user in by username and password, by Google or by Facebook. Password logins are passed
 * to HAActivityTracker, and a local Login broadcast received by messageReceived either closes the
 * screen or shows an error dialog. Google and Facebook both open external screens whose results
 * arrive in onActivityResult. The RC_SIGN_IN request code goes to handleSignInResult, and any
 * other code goes to the Facebook callbackManager. The broadcast receiver and the Facebook
 * callback are registered in onCreate and released in onDestroy.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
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
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityLoginBinding
import com.mivania.ludokotlin.hideKeyboard
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.getGoogleCliendID
import com.mivania.ludokotlin.model.MyUtils.myAssert
import java.util.Arrays

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding : ActivityLoginBinding
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Passes every broadcast that matches the filter built in onCreate to messageReceived.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }

    val callbackManager = CallbackManager.Factory.create()
    private val TAG = "LoginActivity"
    /**
     * Request code that marks the Google sign-in launch, so onActivityResult can tell its result
     * apart from Facebook's.
     */
    val RC_SIGN_IN = 43234

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register to receive messages.
        val filter = IntentFilter()
        filter.addAction(EventNames.Login.rawValue)

        // Registered before the layout is built and unregistered in onDestroy, so a Login
        // broadcast is received for the whole lifetime of this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getGoogleCliendID())
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Callback registration
        LoginManager.getInstance()
            .registerCallback(this.callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d(localClassName, "login successful..")
                    // If the profile has not loaded yet, a one-shot ProfileTracker sends the login
                    // on the first profile change and then stops tracking; otherwise the login is
                    // sent at once.
                    if (Profile.getCurrentProfile() == null)
                        // wait until the profile is loaded before sending the login
                        object : ProfileTracker() {
                            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile) {
                                FirstActivity.sendFBLogin()
                                stopTracking()
                            }
                        }.startTracking()
                    else FirstActivity.sendFBLogin()
                }
                override fun onCancel() {
                    Log.d(localClassName, "login canceled")
                }

                override fun onError(exception: FacebookException) {
                    Log.d(localClassName, "login error")
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // start login
            R.id.tv_login -> loginButtonTouched(binding.tvLogin)
            R.id.fb_login -> facebookSignInTouched()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            // for fb
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * getResult throws ApiException when Google sign-in fails or is cancelled; then only the
     * status code is logged and the user stays on this screen. The returned account is not kept
     * here.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            completedTask.getResult(ApiException::class.java)
            // Signed in successfully
            FirstActivity.sendGoogleLogin(this)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }

    fun initViews() {
        binding.headerWithback.tvTitle.text = getString(R.string.log_in)

        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
        binding.fbLogin.setOnClickListener(this)

        // Google sign-in uses its own lambda rather than this activity's onClick, so it never
        // reaches the when block.
        binding.googleLogin.setOnClickListener {
            googleSignInTouched()
        }
    }

    // login with password
    fun loginButtonTouched(view: View) {
        Log.d(localClassName, "LoginButton Touched")

        val username = binding.edtUsername.text.toString()
        val password = binding.edtPsswd.text.toString()

        // Both fields are only checked for emptiness, so input made only of spaces passes and is
        // sent as typed.
        if (username.length == 0 || password.length == 0) {
            // show error
            AlertDialog.Builder(
                this,
                android.R.style.Theme_Material_Dialog_Alert
            )
                .setTitle(R.string.Error)
                .setMessage("Username and password can't be empty")
                .setNeutralButton(R.string.OK, { dialog, which ->  })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
            return
        }
        // The keyboard is hidden only after validation passes, so when a field is empty it stays
        // up behind the error dialog.
        hideKeyboard(this)
        // send the login request
        HAActivityTracker.sharedInstance.sendLogin(username, password)
    }

    private fun facebookSignInTouched() {
        // Requests only the public_profile read permission; the result comes back through
        // onActivityResult into callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"))
    }

    private fun googleSignInTouched() {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun messageReceived(context: Context, intent: Intent) {
        // The "event" map must hold eventName and success. On failure it must also hold error. The
        // casts throw if any of these is absent.
        val event = intent.getSerializableExtra("event") as HashMap<String, Any>
        val eventName = event.getValue("eventName") as String
        // Only Login events are expected here, which matches the single action added to the filter
        // in onCreate.
        myAssert(EventNames.fromRaw(eventName) == EventNames.Login)

        // A successful login just closes the screen; nothing else in the event is used.
        val success = event["success"] as Boolean
        if (success) {
            Log.d(localClassName, "login ok")
            finish()
        } else {
            // show error
            showError(event)
        }
    }

    /**
     * Two known error texts are replaced with localized strings; for example, "Incorrect password"
     * becomes R.string.incorrect_password. Any other text is shown unchanged, and the cast throws
     * if the error key is absent.
     */
    fun showError(event: HashMap<String, Any>) {
        var description = event["error"] as String
        val title = resources.getString(R.string.log_in_error)
        if (description == "Incorrect password") {
            description = resources.getString(R.string.incorrect_password)
        } else if (description == "There is no such username") {
            description = resources.getString(R.string.there_is_no_such_username)
        }
        AlertDialog.Builder(
            this,
            android.R.style.Theme_Material_Dialog_Alert
        )
            .setTitle(title)
            .setMessage(description)
            .setNeutralButton(R.string.OK, { dialog, which ->  })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        // Unregistering the Facebook callback releases the callbackManager that belongs to this
        // activity instance.
        LoginManager.getInstance().unregisterCallback(callbackManager)
        super.onDestroy()
    }
}
