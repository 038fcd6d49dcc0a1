/*
 * Lets the user edit the session's nickname, username, password, profile picture (chosen from a
 * coverflow of URLs) and country, and link or unlink Facebook and Google accounts. onCreate builds
 * the Google client, inflates the layout, registers a local broadcast receiver, runs initViews and
 * then setAllUI, and registers the Facebook login callback. Edits and unlink requests go out
 * through HAActivityTracker, and their outcomes come back as broadcasts to messageReceived or as
 * completion callbacks. Every path that may change the session or the linked accounts ends in
 * setAllUI, which redraws the screen from UserUtils.getSession() and the current sign-in state.
 */
package com.mivania.ludokotlin.activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.AccessToken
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
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.OnCountryPickerListener
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityEditprofileBinding
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.getGoogleCliendID
import com.mivania.ludokotlin.model.MyUtils.getProfilePicturesUrlList
import com.mivania.ludokotlin.model.MyUtils.myAssert
import com.mivania.ludokotlin.model.Slider
import com.mivania.ludokotlin.view.adapter.ProfileEntitiyAdapter

class EditProfileActivity : AppCompatActivity(), View.OnClickListener,OnCountryPickerListener {
    private lateinit var binding: ActivityEditprofileBinding

    lateinit var profileEntitiyAdapter: ProfileEntitiyAdapter

    lateinit var countryPicker:CountryPicker

    val slideoptions:ArrayList<Slider> = ArrayList<Slider>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configure sign-in to request an ID token in addition to DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getGoogleCliendID())
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // The binding must exist before initViews and setAllUI run, because both read and write
        // its views.
        binding = ActivityEditprofileBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // One filter covers the three event names and the ProfilePossiblyUpdated notification;
        // messageReceived tells them apart by the intent action.
        val filter = IntentFilter()
        val names = arrayOf(EventNames.UpdateProfile,EventNames.Login,EventNames.GoogleConnect)
        for (i in names.indices) {
            filter.addAction(names[i].rawValue)
        }
        filter.addAction(
            NotifNames.ProfilePossiblyUpdated.rawValue)
        // This registration is paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, filter
        )

        // initViews must come first: it creates the lateinit profileEntitiyAdapter, which setAllUI
        // calls notifyDataSetChanged on. Reversing the order would throw
        // UninitializedPropertyAccessException.
        initViews()
        setAllUI()

        binding.ivCamera.visibility = View.GONE

        // The callback is registered on the shared LoginManager singleton, so onDestroy
        // unregisters it. Results reach it through callbackManager in onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {

                    Log.d(localClassName, "login successful..")
                    // Right after login the Profile may not be loaded yet. The tracker then waits
                    // for the first profile change, sends the profile once and stops itself, so
                    // sendFBProfile runs exactly once on either branch.
                    if (Profile.getCurrentProfile() == null) {
                        val mProfileTracker = object : ProfileTracker() {
                            override fun onCurrentProfileChanged(
                                oldProfile: Profile?,
                                currentProfile: Profile
                            ) {
                                FirstActivity.sendFBProfile()
                                this.stopTracking()
                            }
                        }
                        mProfileTracker.startTracking()
                    } else {
                        FirstActivity.sendFBProfile()
                    }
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
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.tv_update -> {
                val nickname = binding.edtName.text.toString()
                val username = binding.edtUsername.text.toString()
                val password = binding.edtPsswd.text.toString()

                // All three text fields are required. If any is empty, the click only logs and
                // nothing is sent.
                if(nickname.isEmpty()|| username.isEmpty() || password.isEmpty()) {
                    Log.d(localClassName,"some fields are empty")
                    return
                }
                // The coverflow's selection indexes the same urls list that backs the adapter, so
                // the selected position maps directly to a picture URL.
                val url = urls[binding.coverflow.selection]
                Log.d(localClassName, "url is ${url}")

                // A request goes out only if at least one of the five values differs from the
                // session. If nothing changed, the click does nothing.
                if(nickname != UserUtils.getSession().nickname || username != UserUtils.getSession().username || password != UserUtils.getSession().password || url != UserUtils.getSession().url || selectedCountryCode != UserUtils.getSession().country ){
                    HAActivityTracker.sharedInstance.sendUpdateProfile(nickname,username,password,url,null,selectedCountryCode)
                }
            }
            R.id.edt_country -> showPicker()
            R.id.fb_connect -> facebookLinkTouched()
            R.id.google_connect -> googleLinkTouched()
            R.id.sign_in_other-> signInOther()
        }
    }

    /**
     * Overwrites the three text fields from the session, discarding unsaved typing. It runs after
     * every broadcast and after each link or unlink.
     */
    fun setAllUI(){
        binding.edtName.setText(UserUtils.getSession().nickname)
        binding.edtUsername.setText(UserUtils.getSession().username)
        binding.edtPsswd.setText(UserUtils.getSession().password)

        // Uses selectedCountryCode rather than the session's country, so a country picked but not
        // yet saved survives a refresh.
        binding.edtCountry.setText(UserUtils.getTranslationForCountry(selectedCountryCode))

        // Adds the session's picture when it is missing from the list. initViews already added the
        // first one, so this fires only if the session URL has changed since then. For example,
        // with 6 URLs the new one goes in at index 3.
        if(urls.indexOf(UserUtils.getSession().url) < 0) {
            urls.add(urls.size/2,UserUtils.getSession().url)
        }
        // After the guard above, indexOf is at least 0, so the selection is always a valid
        // position.
        binding.coverflow.setSelection(urls.indexOf(UserUtils.getSession().url))
        profileEntitiyAdapter.notifyDataSetChanged()

        // Facebook link state comes from whether a current Profile exists. A linked account shows
        // a red "Unlink", an unlinked one a green "Link".
        if(Profile.getCurrentProfile() != null){
            binding.fbLinked.text = "Unlink"
            binding.fbLinked.setTextColor(Color.RED)
        }else{
            binding.fbLinked.text = "Link"
            binding.fbLinked.setTextColor(Color.GREEN)
        }

        // Google link state comes from the last signed-in account on this device, using the same
        // colors.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            binding.googleLinked.text = "Unlink"
            binding.googleLinked.setTextColor(Color.RED)
        }else{
            binding.googleLinked.text = "Link"
            binding.googleLinked.setTextColor(Color.GREEN)
        }
    }

    fun initViews(){
        binding.headerWithback.tvTitle.text = getString(R.string.edit_profile)

        binding.headerWithback.ivBack.setOnClickListener(this)
        binding.tvUpdate.setOnClickListener(this)
        binding.edtCountry.setOnClickListener(this)
        binding.fbConnect.setOnClickListener(this)
        binding.googleConnect.setOnClickListener(this)
        binding.signInOther.setOnClickListener(this)

        // This picker has no listener and is used here only to look up the flag. showPicker
        // replaces it with one wired to this activity.
        countryPicker = CountryPicker.Builder().build()

        // If the code is unknown, getCountryByISO returns null and the flag image is left as the
        // layout sets it.
        var country = countryPicker.getCountryByISO(selectedCountryCode)

        if(country != null)
            binding.ivFlag.setImageResource(country.flag)

        // Make sure the current profile picture is among the selectable ones
        if(urls.indexOf(UserUtils.getSession().url) < 0) {
            var mid = urls.size / 2
            urls.add(mid, UserUtils.getSession().url)
        }

        // The adapter holds the same urls instance, so later insertions made in setAllUI appear
        // after notifyDataSetChanged.
        profileEntitiyAdapter = ProfileEntitiyAdapter(urls,this)
        binding.coverflow.adapter = profileEntitiyAdapter
        binding.coverflow.setSelection(urls.indexOf(UserUtils.getSession().url));

        binding.coverflow.setSpacing(0.4f)
    }

    /**
     * Both registrations made in onCreate are released before super.onDestroy.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            mMessageReceiver
        )
        LoginManager.getInstance().unregisterCallback(callbackManager)
        super.onDestroy()
    }

    private val mMessageReceiver: BroadcastReceiver =  object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }
    fun showANotif(title: String){
        val toast: Toast = Toast.makeText(this, title, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.TOP,0,0)
        toast.show()
    }

    /**
     * Initialized from the session when the activity is constructed and changed only by
     * onSelectCountry. It is compared against the session on update.
     */
    var selectedCountryCode = UserUtils.getSession().country
    override fun onSelectCountry(country: Country?) {
        binding.ivFlag.setImageResource(country!!.flag)
        binding.edtCountry.setText(country.name)
        selectedCountryCode = country.code

        // The country field is rewritten from selectedCountryCode, replacing the name set just
        // above; the other fields keep the user's unsaved edits.
        binding.edtCountry.setText(UserUtils.getTranslationForCountry(selectedCountryCode))
    }
    private fun showPicker() {

        // Passing this as listener routes the chosen country back to onSelectCountry.
        countryPicker = CountryPicker.Builder().with(this).listener(this).build()
        countryPicker.showDialog(this)
    }
    /**
     * Receives Facebook login results forwarded from onActivityResult for any request code other
     * than RC_SIGN_IN.
     */
    val callbackManager = CallbackManager.Factory.create()

    var isFirstTimeLogin: Boolean = false

    /**
     * Acts as a toggle. With an unexpired token it asks the server to unlink the Facebook account.
     * Otherwise it starts a login with public_profile, whose result arrives in the callback
     * registered in onCreate.
     */
    private fun facebookLinkTouched() {
        val accessToken = AccessToken.getCurrentAccessToken()
        val isLoggedIn = accessToken != null && !accessToken.isExpired

        if (isLoggedIn) {
            val account_id = accessToken!!.userId
            val body = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "account_id" to account_id,
                "account_name" to "FB"
            )
            // A reply with status true logs out of Facebook and redraws the screen. A reply with
            // status false shows the server's title_error and message_error. A null reply only
            // logs the error.
            HAActivityTracker.sharedInstance.sendEventWithCompletion(
                EventNames.UnlinkAccount,
                body
            ) { reply, error ->
                if(reply != null){
                    val status = reply["status"] as Boolean

                    if(status){
                        LoginManager.getInstance().logOut()
                        setAllUI()
                    }else{
                        val title = reply["title_error"] as String
                        val message = reply["message_error"] as String
                        showAlert(title,message)
                    }
                } else {
                    Log.i(TAG, error.toString())
                }
            }
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"));
        }
    }

    /**
     * Marks the Google sign-in result so onActivityResult can tell it apart from Facebook results.
     */
    val RC_SIGN_IN = 43234
    lateinit var mGoogleSignInClient: GoogleSignInClient
    private val TAG = "EditProfileActivity"

    /**
     * Mirrors facebookLinkTouched: with no signed-in Google account it launches the sign-in
     * intent, and otherwise it asks the server to unlink that account.
     */
    private fun googleLinkTouched() {


        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account == null) {
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }else {

            val account_id = account.id!!
            val body = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id,
                "account_id" to account_id,
                "account_name" to "Google"
            )
            HAActivityTracker.sharedInstance.sendEventWithCompletion(
                EventNames.UnlinkAccount,
                body
            ) { reply, error ->
                if(reply != null){
                    val status = reply["status"] as Boolean

                    if(status) {
                        // Sign-out runs asynchronously. setAllUI is called right away and does not
                        // wait for the completion listener.
                        mGoogleSignInClient.signOut().addOnCompleteListener {
                            Log.d(TAG, "Sign out google")
                        }
                        setAllUI()
                    }else{
                        val title = reply["title_error"] as String
                        val message = reply["message_error"] as String
                        showAlert(title,message)
                    }
                } else {
                    Log.i(TAG, error.toString())
                }
            }
        }
    }
    private fun signInOther(){
        val i = Intent(this,LoginActivity::class.java)
        startActivity(i)
    }

    /**
     * The dialog is built on HAActivityTracker's topMostActivity rather than on this activity. Its
     * OK button has an empty handler and only closes the dialog.
     */
    private fun showAlert(title: String,message: String){
        // create an alert builder
        val builder = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setNeutralButton(R.string.OK
        ) { dialog, which -> }
        builder.setIcon(android.R.drawable.ic_dialog_alert)

        // create the alert dialog with the alert builder.
        val alert: AlertDialog = builder.create()

        // show the alert dialog
        alert.show()
    }
    /**
     * Dispatches by request code: RC_SIGN_IN goes to the Google handler and anything else to
     * Facebook's callbackManager. super runs in both cases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * getResult throws ApiException when sign-in failed. Only a success sends the Google profile,
     * but the screen is redrawn either way.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            completedTask.getResult(ApiException::class.java)

            FirstActivity.sendGoogleProfile(this)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
        setAllUI()
    }

    /**
     * Created at construction, so it is ready before onCreate. initViews and setAllUI may insert
     * the session's URL into it.
     */
    val urls = getProfilePicturesUrlList()

    /**
     * Runs when the GoogleConnect event reports success false. The dialog offers to log in with
     * the account already linked to this Google account. Accept calls sendGoogleLogin, while
     * Decline or a cancel signs out of Google locally and redraws the screen. A true success only
     * logs.
     */
    fun handleGoogleConnect(event: HashMap<String, Any>){

        var success = event["success"] as Boolean
        if(!success) {
            // ask whether to switch to the account already linked to this Google account
            val alertDialogBuilder =
                AlertDialog.Builder(HAActivityTracker.sharedInstance.topMostActivity,android.R.style.Theme_Material_Dialog_Alert)

            alertDialogBuilder.setTitle("Redirect to another account")
                .setMessage("This Google account is connect to another ludo account, wanna redirect to that account?")
                .setPositiveButton(
                    R.string.Accept
                ) { dialog, which ->
                    Log.d(TAG,"accept redirect")
                    FirstActivity.sendGoogleLogin(this)
                }
                .setNegativeButton(
                    R.string.Decline,
                    DialogInterface.OnClickListener { dialog, which ->
                        Log.d(TAG,"decline redirect")
                        mGoogleSignInClient.signOut().addOnCompleteListener {
                            Log.d(TAG, "Sign out google")
                        }
                        setAllUI()

                    }).setIcon(android.R.drawable.ic_dialog_alert)
                .setOnCancelListener {
                    Log.d(TAG, "dismiss touched")
                    Log.d(TAG,"decline redirect")
                    // A dismiss declines too, so Google is signed out locally as above.
                    mGoogleSignInClient.signOut()
                    setAllUI()
                }
                .show()


        }else{
            Log.d(TAG,"Everything should be set by now")
        }
    }

    /**
     * ProfilePossiblyUpdated carries no event map and only triggers the redraw. Other actions
     * carry a serialized "event" HashMap whose eventName selects the handler: GoogleConnect goes
     * to handleGoogleConnect, and UpdateProfile or Login show a toast.
     */
    fun messageReceived(context: Context, intent: Intent) {
        if (intent.action != NotifNames.ProfilePossiblyUpdated.rawValue) {
            val event =
                intent.getSerializableExtra("event") as HashMap<String, Any>
            // getValue throws NoSuchElementException if the map has no eventName key.
            val name = event.getValue("eventName") as String
            val eventName: EventNames? = EventNames.fromRaw(name)

            val title = resources.getString(R.string.your_profile_was_updated)

            when (eventName) {
                EventNames.GoogleConnect -> handleGoogleConnect(event)
                else -> {
                    // Any event name that reaches this branch is expected to be UpdateProfile or
                    // Login. myAssert checks exactly that.
                    myAssert(eventName == EventNames.UpdateProfile || eventName == EventNames.Login)
                    showANotif(title)
                }
            }
        }
        // Runs for every action, so the screen always reflects the latest session after a
        // broadcast.
        setAllUI()
    }

}
