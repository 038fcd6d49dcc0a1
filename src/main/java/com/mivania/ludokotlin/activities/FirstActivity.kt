/*
 * Acts as the home screen: it listens for local broadcasts carrying server events and in-app
 * notifications, and routes each one in messageReceived to navigation (game, party,
 * update-required and connect-account screens), dialogs or ad display, then refreshes its views
 * through setUI. Most shared state lives in HAActivityTracker.sharedInstance and UserUtils, which
 * every handler reads and writes. The activity itself holds the loaded interstitial and rewarded
 * ads, the messaging token and a pending reward amount. onCreate must run first, because it sets
 * the static instance, registers the receiver and lifecycle callbacks, and builds the binding,
 * coinGroup and slider that later handlers use. Ads load once MobileAds is ready and reload after
 * each rewarded ad closes, and the watch-video icon is visible only while a rewarded ad is loaded.
 */
package com.mivania.ludokotlin.activities

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ludogame.permissions.NotificationPermissionManager
import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.mivania.ludoandroid.view.viewinterfaces.CoinGroup
import com.mivania.ludokotlin.R
import com.mivania.ludokotlin.databinding.ActivityFirstBinding
import com.mivania.ludokotlin.fragments.ClaimWatchVideoDialog
import com.mivania.ludokotlin.fragments.LoginRewardDialog
import com.mivania.ludokotlin.fragments.ShopFragment
import com.mivania.ludokotlin.fragments.WatchVideoFragment
import com.mivania.ludokotlin.model.Game
import com.mivania.ludokotlin.model.getMaxPlayersForPartyType
import com.mivania.ludokotlin.model.HAActivityTracker
import com.mivania.ludokotlin.model.IAPHelper
import com.mivania.ludokotlin.model.MyUtils.AdsManager
import com.mivania.ludokotlin.model.MyUtils.ConnectType
import com.mivania.ludokotlin.model.MyUtils.EventNames
import com.mivania.ludokotlin.model.MyUtils.NotifNames
import com.mivania.ludokotlin.model.MyUtils.OfflineGameType
import com.mivania.ludokotlin.model.MyUtils.OnlineGameType
import com.mivania.ludokotlin.model.MyUtils.QuickMaster
import com.mivania.ludokotlin.model.MyUtils.UserUtils
import com.mivania.ludokotlin.model.MyUtils.flag
import com.mivania.ludokotlin.view.adapter.SliderAdapter

import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.HashMap

import unnamed.SoundManager

/**
 * Implements View.OnClickListener so that the single onClick handles every home-screen button
 * wired in initViews.
 */
class FirstActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before initViews and coinGroup. Any view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityFirstBinding
    private var profileTracker: ProfileTracker? = null
    lateinit var layoutManager: LinearLayoutManager
    lateinit var sliderAdapter: SliderAdapter
    /**
     * Latest messaging token, set by getTokenAndSend at the same moment it is saved under the
     * "token" key in UserUtils.defaults.
     */
    private var token: String? = null
     /**
      * -1 means no reward is pending. handleReward stores a positive amount, and onResume consumes
      * it: it resets the field to -1 and shows ClaimWatchVideoDialog once.
      */
     var rewardAmount = -1
    /**
     * Created in onCreate with lastSet and lastGemSet at -1 and bound to the coin and gem labels;
     * setProfileData animates it.
     */
    lateinit var coinGroup: CoinGroup
    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show,
     * because each loaded ad is used once.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Null while no rewarded ad is ready. setVideoButton reads it to show or hide the watch-video
     * icon, and the reward paths check it before calling showRewardedAd.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. A granted result leads to fetching and sending the messaging
     * token.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onNotificationPermissionGranted()
            } else {
                onNotificationPermissionDenied()
            }
        }

    /**
     * Forwards every matching local broadcast to messageReceived. It is registered in onCreate
     * with the filter built there and unregistered in onDestroy.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            messageReceived(context, intent)
        }
    }

    val partyTypes = arrayOf(
        OnlineGameType.OneVSOne,
        OnlineGameType.TeamUp,
        OnlineGameType.FourPlayer,
        OnlineGameType.PrivatePartyNormal
    )


    companion object {
        private const val TAG = "FirstActivity"
        // Set in onCreate, so it refers to the most recently created FirstActivity. Reading it
        // before any onCreate throws.
        lateinit var instance: FirstActivity

        // PNG is lossless, so the quality value of 100 does not change the output. Base64.DEFAULT
        // wraps the encoded text with line breaks.
        fun base64EncodeImage(bitmap: Bitmap): String {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            return Base64.encodeToString(
                outputStream.toByteArray(),
                Base64.DEFAULT
            )
        }

        fun sendFBLogin() {
            sendFBEvent(ConnectType.Login)
        }

        fun sendFBProfile() {
            sendFBEvent(ConnectType.Connect)
        }

        // Requires a current Facebook access token and profile; the !! throws NullPointerException
        // if either is missing, which is why sendProfileIfYouHave checks the profile first.
        // Connect goes to sendFBConnect and any other type goes to sendFBLogin. Both receive the
        // name, id, a 300x300 picture URI, null and the access token string.
        fun sendFBEvent( type : ConnectType) {
            val accessToken = AccessToken.getCurrentAccessToken()!!
            val profile = Profile.getCurrentProfile()!!

            val name = profile.name
            val fbID = profile.id
            val imageURL = profile.getProfilePictureUri(300,300).toString()
            val id_token = accessToken.token

            if (type === ConnectType.Connect) {
                HAActivityTracker.sharedInstance.sendFBConnect(
                    name,
                    fbID,
                    imageURL,
                    null,
                    id_token
                )
            } else {
                HAActivityTracker.sharedInstance.sendFBLogin(
                    name,
                    fbID,
                    imageURL,
                    null,
                    id_token
                )
            }
        }

        fun sendGoogleProfile(context : Context) {
            sendGoogleEvent(ConnectType.Connect,context)
        }

        fun sendGoogleLogin(context : Context) {
            sendGoogleEvent(ConnectType.Login,context)
        }

        // Requires a last signed-in Google account whose display name, id, photo URL and id token
        // are all non-null; any missing value makes a !! throw. Connect goes to sendGoogleConnect
        // and any other type goes to sendGoogleLogin, with the photo passed as a string.
        fun sendGoogleEvent(type : ConnectType, context : Context) {
            val account: GoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(context)!!

            val name: String = account.displayName!!
            val id: String = account.id!!
            val imageUrl: Uri = account.photoUrl!!
            val id_token: String = account.idToken!!

            if (type === ConnectType.Connect) {
                HAActivityTracker.sharedInstance.sendGoogleConnect(
                    name,
                    id,
                    imageUrl.toString(),
                    null,
                    id_token
                )
            } else {
                HAActivityTracker.sharedInstance.sendGoogleLogin(
                    name,
                    id,
                    imageUrl.toString(),
                    null,
                    id_token
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that companion callers and other screens can reach this activity while the
        // rest of setup runs.
        instance = this

        // Stamps launch time as the last ad time before any ad has loaded.
        AdsManager.lastTimeShownAds = Date()
        UserUtils.SetFirstDateLoginIfNeeded()
        UserUtils.SetLastDateLogin()

        // Only actions added to this filter reach messageReceived. An event raised elsewhere but
        // missing here never triggers any handling on this screen.
        val filter = IntentFilter()

        val names = arrayOf<EventNames>(EventNames.ConnectionStatus,
            EventNames.UpdateMe,
            EventNames.UpdateOtherThings,
            EventNames.NewGame,
            EventNames.FriendRequest,
            EventNames.InviteToGame,
            EventNames.RematchRequested,
            EventNames.RematchResponse,
            EventNames.MakingGame,
            EventNames.LightNotification,
            EventNames.UserInfoChanges,
            EventNames.Register,
            EventNames.ChatMessage,
            EventNames.UpdateRequired,
            EventNames.FBConnect,
)
        for (i in names.indices) {
            filter.addAction(names[i].rawValue)
        }

        // These six in-app notifications are handled at the top of messageReceived and return
        // early, unlike the event names, which carry an "event" map.
        filter.addAction(NotifNames.ExitParty.rawValue)
        filter.addAction(NotifNames.onlineGameTypeChoosen.rawValue)
        filter.addAction(NotifNames.OfflineGameTypeChoosen.rawValue)
        filter.addAction(NotifNames.ExitGameTouched.rawValue)
        filter.addAction(NotifNames.ShowRewardVideo.rawValue)
        filter.addAction(NotifNames.ShowInterAd.rawValue)

        // Local broadcasts are delivered only within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter)

        HAActivityTracker.sharedInstance;
        // Restores an offline game saved in preferences. If parsing throws for any reason, the
        // saved string is removed so the same bad data is not tried again on the next launch.
        val offlineGameString =
        UserUtils.defaults.getString("offline_game", "")!!
        if(offlineGameString.isNotEmpty()) {
            try {
                HAActivityTracker.sharedInstance.createOfflineGameFromString(offlineGameString);
            } catch (e: Exception) {
                HAActivityTracker.sharedInstance.removeOfflineGameFromDefaults();
            }
        }

        // Registering on the application lets the tracker follow every activity, which its
        // topMostActivity (used by the dialogs here) depends on. The process observer sees
        // foreground and background changes of the whole app.
        application.registerActivityLifecycleCallbacks(HAActivityTracker.sharedInstance);
        ProcessLifecycleOwner.get().lifecycle.addObserver(HAActivityTracker.sharedInstance);


        Log.d(localClassName, "On create FirstActivity")

        // Inflated before coinGroup and initViews, which both take views from the binding.
        binding = ActivityFirstBinding.inflate(layoutInflater)
        setContentView(binding.root)

        coinGroup = CoinGroup(
            lastSet = -1,
            lastGemSet = -1,
            tvCoin = binding.coinLabel,
            tvGem = binding.gemsLabel
        )

        initViews()


        UserUtils.increaseNumberOfRuns()

        IAPHelper.getInstance(application).startDataSourceConnections()

        // Ads load only after SDK initialization completes. The setVideoButton call below runs
        // immediately and hides the icon, since rewardedAd is still null at that point.
        MobileAds.initialize(this) {
            loadInterstitial()
            loadRewardedAd()
            setVideoButton()
        }

        setVideoButton()
        SoundManager.init(this)
        // Runs last. If permission is already granted, this starts the token fetch at once.
        requestNotificationPermission()
    }

    /**
     * On success it stores the ad and attaches its callbacks. On failure it only clears the field,
     * with no retry here; a new load happens only after a shown interstitial is dismissed.
     */
    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, getInterAdUnit(), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                setupInterstitialCallbacks()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
            }
        })
    }

    /**
     * After dismissal the ad is cleared, the ad time is stamped and the next interstitial is
     * preloaded. A failure to show only clears the field, so no interstitial is available until
     * loadInterstitial runs again.
     */
    private fun setupInterstitialCallbacks() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                AdsManager.lastTimeShownAds = Date()
                loadInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                interstitialAd = null
            }

            override fun onAdShowedFullScreenContent() {
            }
        }
    }

    /**
     * Both outcomes call setVideoButton so that the icon matches whether an ad is ready.
     */
    private fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this, getAdId(), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                setVideoButton()
                setupRewardedAdCallbacks()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
                setVideoButton()
            }
        })
    }

    /**
     * Dismissal and failure to show both clear the ad, start a new load and hide the icon until
     * that load succeeds.
     */
    private fun setupRewardedAdCallbacks() {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                loadRewardedAd()
                setVideoButton()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                rewardedAd = null
                loadRewardedAd()
                setVideoButton()
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent")
            }
        }
    }

    /**
     * The earned-reward callback ignores rewardItem and uses the tracker's default amount. If no
     * ad is loaded, it starts a load instead of showing anything.
     */
    private fun showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd?.show(this) { rewardItem ->
                handleReward(HAActivityTracker.sharedInstance.getRewardDefaultAmount())
            }
        } else {
            loadRewardedAd() // Try to load another ad if this one is not ready
        }
    }

    /**
     * Storing the amount lets onResume show the claim dialog when the activity comes back into
     * view after the full-screen ad. sendRewardVideo reports the view to the tracker right away.
     */
    private fun handleReward(rewardAmount: Int) {
        this.rewardAmount = rewardAmount
        HAActivityTracker.sharedInstance.sendRewardVideo()
        setVideoButton()
    }

    /**
     * Guards the profile !! in sendFBEvent; a current access token is still required.
     */
    fun sendProfileIfYouHave() {
        Profile.getCurrentProfile()?.let {
            sendFBProfile()
        }
    }

    /**
     * Passes results to the tracker's callback manager first, so Facebook login results are
     * handled before the default processing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        HAActivityTracker.sharedInstance.callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The counters are updated before show is called, so an ad that then fails to show is still
     * counted for this session.
     */
    private fun showAdIfYouCan() {
        if (interstitialAd != null) {
            AdsManager.lastTimeShownAds = Date()
            AdsManager.cntAdsShownForThisSession += 1
            interstitialAd?.show(this)
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
    }

    private fun getInterAdUnit(): String {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID"
    }

    /**
     * INVISIBLE keeps the icon's layout space, so the home layout does not shift when an ad loads
     * or is used.
     */
    private fun setVideoButton() {
        binding.watchVideoIcon.visibility = if (rewardedAd != null) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The static isShowingRewardDialog flag stops a second dialog from opening while one is
     * pending. The dialog is attached to the tracker's top-most activity, which must be a
     * FragmentActivity or the cast throws.
     */
    fun ShowRewardDialogIfNeeded() {
        if(!LoginRewardDialog.isShowingRewardDialog && UserUtils.ShouldRewardToday()) {
            LoginRewardDialog.isShowingRewardDialog = true
            val fragmentManager: FragmentManager =
                (HAActivityTracker.sharedInstance.topMostActivity as FragmentActivity).getSupportFragmentManager()
            val alert: LoginRewardDialog = LoginRewardDialog()
            alert.show(fragmentManager, "LoginRewardDialog")
        }
    }

    fun getAdId(): String {
        return "YOUR_REWARDED_AD_UNIT_ID"
    }

    /**
     * Asynchronous. On failure it logs and returns without storing anything. On success it saves
     * the token to preferences and to the field before calling sendDeviceToken.
     */
    private fun getTokenAndSend() {

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(
                        TAG,
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val newToken = task.result

                val defaults = UserUtils.defaults
                defaults.edit()
                    .putString("token", newToken)
                    .apply()

                Log.d(TAG, "FCM registration token received")
                token = newToken

                HAActivityTracker.sharedInstance.sendDeviceToken()

            })
    }

    /**
     * setUI runs on every return to this screen. cancelAll clears all notifications posted by this
     * app. A pending video reward takes priority over the login reward dialog, which is considered
     * only when the tracker reports otherThingsUpdated.
     */
    override fun onResume() {
        super.onResume()
        setUI()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        if(rewardAmount > 0){
            // Reset before the dialog is shown, so a later resume does not show the claim dialog a
            // second time.
            rewardAmount = -1
            val fragmentManager: FragmentManager =
                (HAActivityTracker.sharedInstance.topMostActivity as FragmentActivity).getSupportFragmentManager()
            val alert: ClaimWatchVideoDialog = ClaimWatchVideoDialog()
            alert.show(fragmentManager, "ClaimWatchVideoDialog")
        }else if(HAActivityTracker.sharedInstance.otherThingsUpdated) {
            ShowRewardDialogIfNeeded();
        }
    }

    private fun showSomeAlert() {
        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle("test alert")
            .setMessage("this is some test")
            .setPositiveButton(R.string.Accept, DialogInterface.OnClickListener { dialog, which ->
                Log.d(TAG, "accept touched")
            })
            .setNegativeButton(R.string.Decline, DialogInterface.OnClickListener { dialog, which ->
                Log.d(TAG, "decline touched")
            })
            .setIcon(android.R.drawable.ic_dialog_alert)
        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }


    /**
     * Checks run in priority order: disconnected shows red Offline, then unregistered shows blue
     * Registering, then not updated shows blue Updating. For example, a connected and registered
     * user whose data is not yet updated sees Updating. Only when all three checks pass are the
     * label and spinner hidden.
     */
    fun setStatusTitleView() {
        val tracker = HAActivityTracker.sharedInstance
        binding.onlineStatusTextView.visibility = View.VISIBLE
        binding.connectingProgressBar.visibility = View.VISIBLE
        if (!tracker.isConnected) {
            binding.onlineStatusTextView.text = resources.getString(R.string.offline)
            binding.onlineStatusTextView.setTextColor(Color.RED)
        } else if (!UserUtils.isRegistered) {
            binding.onlineStatusTextView.text = resources.getString(R.string.Registering)
            binding.onlineStatusTextView.setTextColor(Color.BLUE)

        } else if (!tracker.isUpdated) {
            binding.onlineStatusTextView.text = resources.getString(R.string.Updating)
            binding.onlineStatusTextView.setTextColor(Color.BLUE)
        } else {
            binding.onlineStatusTextView.text = ""
            binding.onlineStatusTextView.setTextColor(Color.GREEN)
            binding.onlineStatusTextView.visibility = View.INVISIBLE
            binding.connectingProgressBar.visibility = View.INVISIBLE
        }
    }


    /**
     * Shared refresh used after events, navigation and exits. The gems view follows
     * UserUtils.haveUndo, in the same way as in initViews.
     */
    public fun setUI() {
        setStatusTitleView()
        sliderAdapter.notifyDataSetChanged()
        setProfileData()
        val haveUndo = UserUtils.haveUndo()
        if (haveUndo) {
            binding.gems.visibility = View.VISIBLE
        } else {
            binding.gems.visibility = View.INVISIBLE
        }
    }

    /**
     * popToRootActivity first clears any screens above this one, so the game opens directly on top
     * of the home screen. GameActivity receives the tracker's online game id under "game_id".
     */
    fun goToOnlineGame() {
        Log.d(TAG, "Going to online game")
        popToRootActivity()
        val online_game = HAActivityTracker.sharedInstance.getOnlineGame()
        val intent = Intent(this, GameActivity::class.java)
        intent.putExtra("game_id", online_game.game_id)
        startActivity(intent)
        setUI()
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a PartyActivity already in the stack instead of stacking a
     * second one.
     */
    fun goToParty() {
        val intent = Intent(this, PartyActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
        setUI()
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task, so the update screen becomes the only activity
     * and Back cannot return here.
     */
    private fun handleUpdateRequired() {
        val intent = Intent(this, UpdateRequiredActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK;
        startActivity(intent)
    }

    private fun showConnectAccountViewController(force : Boolean){
        val intent = Intent(this, ConnectAccountActivity::class.java)
        intent.putExtra("force",force);
        startActivity(intent)
    }

    /**
     * This activity is already in the stack, so CLEAR_TOP with SINGLE_TOP finishes every activity
     * above it and delivers the intent to this instance instead of creating a new one.
     */
    private fun popToRootActivity(){
        Log.d(localClassName, "removing back stack")
        val intent = Intent(this, FirstActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * In-app notifications are matched first and return early; only ExitParty also calls setUI.
     * Any other action must carry a serializable "event" HashMap whose "eventName" is a raw event
     * name. If fromRaw yields null, the !! throws.
     */
    fun messageReceived(context: Context, intent: Intent) {
        Log.d(TAG, "message received in first Activity")

        val tracker = HAActivityTracker.sharedInstance

        if (intent.action == NotifNames.ShowRewardVideo.rawValue) {
            // The request is ignored when no rewarded ad is loaded, so showRewardedAd's fallback
            // load is not triggered from this path.
            if (rewardedAd != null) {
                showRewardedAd()
            }
            return
        } else if (intent.action == NotifNames.ShowInterAd.rawValue) {
            showAdIfYouCan()
            return
        } else if (intent.action == NotifNames.ExitParty.rawValue) {
            // exitParty only opens a confirmation dialog. The setUI that follows runs immediately,
            // before the user chooses.
            exitParty()
            setUI()
            return
        } else if (intent.action == NotifNames.onlineGameTypeChoosen.rawValue) {
            // Both extras must be present with these types; otherwise the cast throws.
            val type = intent.getSerializableExtra("type") as OnlineGameType
            val quickMaster = intent.getSerializableExtra("quickMaster") as QuickMaster
            onlineGameTypeChoosen(type, quickMaster)
            return
        } else if (intent.action == NotifNames.OfflineGameTypeChoosen.rawValue) {
            val type = intent.getSerializableExtra("type") as OfflineGameType
            // A missing numPlayers extra arrives as -1 and is passed on unchanged.
            val numPlayer = intent.getIntExtra("numPlayers", -1)
            val quickMaster = intent.getSerializableExtra("quickMaster") as QuickMaster
            val teamUp = intent.getBooleanExtra("teamUp", false)
            offlineGameTypeChoosen(type, numPlayer, quickMaster, teamUp)
            return
        } else if (intent.action == NotifNames.ExitGameTouched.rawValue) {
            val game_id = intent.getStringExtra("game_id")!!
            exitGame(tracker.getGame(game_id))
            return
        }

        val map: HashMap<String, Any> = intent.getSerializableExtra("event") as HashMap<String, Any>
        val eventName = EventNames.fromRaw(map.getValue("eventName") as String)!!

        when (eventName) {
            // Acts only when the connection is lost and an online game exists; the raw event map
            // is handed to that game.
            EventNames.ConnectionStatus -> {
                if (!tracker.isConnected) {
                    if (tracker.haveOnlineGame()) {
                        tracker.getOnlineGame().eventCame(map)
                    }
                }
            }
            EventNames.UpdateRequired -> {
                handleUpdateRequired()
            }
            // Checked in order. An existing online game opens the game. Otherwise a pending
            // making_game_event flag is consumed once and opens the party if more than one user
            // has accepted or a search is running. Otherwise an online GameActivity still on top
            // is finished, because the tracker has no online game.
            EventNames.UpdateMe -> {
                if (tracker.haveOnlineGame()) {
                    goToOnlineGame()
                } else if (tracker.making_game_event) {
                    tracker.making_game_event = false
                    if ((tracker.accepted_users.size > 1) || tracker.isSearchingForGame) {
                        goToParty()
                    }
                } else {
                    val activity = tracker.topMostActivity as? GameActivity
                    if (activity != null && activity.initialGame.isOnline) {
                        activity.finish()
                    }
                }
            }
            EventNames.NewGame -> {
                goToOnlineGame()
            }
            // With a party, a running search always opens the party screen. Without a search it
            // opens only when accepted users equal the maximum for the current type, or for either
            // private party type when haveNonLeaderParty is true; a party one user short stays
            // here. Without a partyID it returns to the home screen. onlineGameType must be set
            // whenever partyID is set and no search is running.
            EventNames.MakingGame -> {
                if (tracker.partyID != null) {
                    if (!tracker.isSearchingForGame) {
                        if ((tracker.accepted_users.size == getMaxPlayersForPartyType(tracker.onlineGameType!!))
                            || ((tracker.onlineGameType == OnlineGameType.PrivatePartyNormal
                                    || tracker.onlineGameType == OnlineGameType.PrivatePartyTeamUp)
                                    && tracker.haveNonLeaderParty())
                        ) {
                            goToParty()
                        }
                    } else {
                        goToParty()
                    }
                } else {
                    popToRootActivity()
                }
            }
            EventNames.UserInfoChanges -> {
                setProfileData()
            }
            // A pending connect-account prompt takes precedence, and the login reward check runs
            // only when no prompt is requested.
            EventNames.UpdateOtherThings -> {
                if(HAActivityTracker.sharedInstance.show_connect_account){
                    showConnectAccountViewController(HAActivityTracker.sharedInstance.show_connect_account_force);
                }else{
                    ShowRewardDialogIfNeeded();
                }
            }
            EventNames.FBConnect -> {
                handleFBConnect(map);
            }
            else -> {

            }
        }
        // Runs after every event that reaches the when, including those handled by the empty else
        // branch.
        setUI()
    }

    /**
     * "success" must be present as a Boolean or the cast throws. On failure the user is offered
     * the linked account: Accept sends a Facebook login, which needs a current token and profile,
     * while Decline or cancelling logs out of Facebook. Success only logs.
     */
    fun handleFBConnect(event: HashMap<String,Any>){
        val success = event["success"] as Boolean
        if (!success){
            val ad = AlertDialog.Builder(
                HAActivityTracker.sharedInstance.topMostActivity,
                android.R.style.Theme_Material_Dialog_Alert
            );

            ad.setTitle("Redirect to another account")
                .setMessage("This Facebook account is connect to another ludo account, wanna redirect to that account?")
                .setPositiveButton(R.string.Accept,DialogInterface.OnClickListener { dialog, which ->
                    Log.d(TAG, "accept redirect")
                    sendFBLogin()
                })
                .setNegativeButton(R.string.Decline,DialogInterface.OnClickListener { dialog, which ->
                    Log.d(TAG, "decline redirect")
                    LoginManager.getInstance().logOut()
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setOnCancelListener { dialog ->
                    Log.d(TAG, "dismiss touched")
                    Log.d(TAG, "decline redirect")
                    LoginManager.getInstance().logOut()
                }
                .show();
        }else{
            Log.d(TAG,"Everything should be set by now")
        }
    }

    /**
     * When an offline game exists, it clears the stack to this screen and opens that game.
     * Otherwise it opens player-count selection. Called right after createOfflineGame in
     * offlineGameTypeChoosen, so the first branch is the usual one.
     */
    fun goToOfflineGame(){
        val tracker = HAActivityTracker.sharedInstance
        if (tracker.haveOfflineGame()){
            val game = tracker.getOfflineGame()
            popToRootActivity()
            val intent = Intent(this, GameActivity ::class.java)
            intent.putExtra("game_id", game.game_id)
            startActivity(intent)
            setUI()
        }else{
            startActivity(
                Intent(
                    this@FirstActivity,
                    ChooseNumberOfPlayersActivity::class.java
                )
            )
        }
    }

    /**
     * Shown on the tracker's top-most activity rather than this one, so it appears above any
     * screen in front. The OK button has no action beyond closing the dialog.
     */
    fun showYouAreOfflineAlert(){
        val title = resources.getString(R.string.Offline)
        val message =
            resources.getString(R.string.you_are_not_connected_to_the_server)

        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.OK, DialogInterface.OnClickListener { dialog, which ->
            })
            .setIcon(android.R.drawable.ic_dialog_alert)

        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }

    /**
     * Reuses the Offline title with the not-registered message. It is used by the profile, friends
     * and ranking buttons.
     */
    fun showYouAreNotRegisteredAlert(){
        val title = resources.getString(R.string.Offline)
        val message =
            resources.getString(R.string.not_registered)

        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.OK, DialogInterface.OnClickListener { dialog, which ->
            })
            .setIcon(android.R.drawable.ic_dialog_alert)

        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }

    /**
     * Shown when the session is disabled. It blocks online play and the profile, friends and
     * ranking screens.
     */
    fun showIsDisabledAlert(){
        val title = resources.getString(R.string.disabled_account)
        val message =
            resources.getString(R.string.disable_account_description)

        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.OK, DialogInterface.OnClickListener { dialog, which ->
            })
            .setIcon(android.R.drawable.ic_dialog_alert)

        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }

    /**
     * Checks run in order: unregistered users return silently, disabled accounts see an alert, and
     * a forced connect-account request opens that screen. Next, a party with more accepted users
     * than the chosen type allows gets an error, and too few coins get the coin dialog. Only when
     * every check passes is MakingGame sent.
     */
    fun  onlineGameTypeChoosen(type : OnlineGameType,  quickMaster: QuickMaster) {
        val tracker = HAActivityTracker.sharedInstance
        if(!UserUtils.isRegistered){
            return
        } else if (UserUtils.getSession().isdisabled) {
            showIsDisabledAlert()
            return
        } else if (HAActivityTracker.sharedInstance.show_connect_account_force) {
            showConnectAccountViewController(HAActivityTracker.sharedInstance.show_connect_account_force);
            return
        }
        else if(tracker.accepted_users.size > getMaxPlayersForPartyType(type)){
            val title = resources.getString(R.string.Error)
            val message =
                resources.getString(R.string.party_change_error)

            val ad = AlertDialog.Builder(
                HAActivityTracker.sharedInstance.topMostActivity,
                android.R.style.Theme_Material_Dialog_Alert
            )

            ad
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.OK, DialogInterface.OnClickListener { dialog, which ->
                    goToParty()
                })
                .setIcon(android.R.drawable.ic_dialog_alert)

            ad.setOnCancelListener { dialog ->
                Log.d(TAG, "dialog dismissed")
                goToParty()
            }
            ad.show()
        }
        else if(UserUtils.GetFeeAmount(type, quickMaster) > UserUtils.getSession().coins){
            val title = resources.getString(R.string.Error)
            val message =
                resources.getString(R.string.not_enough_coins)

            val builder = AlertDialog.Builder(
                HAActivityTracker.sharedInstance.topMostActivity
            )
            builder
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.Cancel, DialogInterface.OnClickListener { dialog, which ->
                    if(tracker.accepted_users.size > 0) {
                        goToParty()
                    }
                })
                .setPositiveButton(R.string.watch_video, DialogInterface.OnClickListener { dialog, which ->

                    if (rewardedAd != null) {
                        showRewardedAd()
                    }
                })
                .setNeutralButton(R.string.buy_coins, DialogInterface.OnClickListener { dialog, which ->
                    val fragmentManager: FragmentManager =
                        (tracker.topMostActivity as FragmentActivity).getSupportFragmentManager()
                    val shopFragment: ShopFragment = ShopFragment()
                    shopFragment.show(fragmentManager, "shopFragment")

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
            builder.setOnCancelListener { dialog ->
                Log.d(TAG, "dialog dismissed")
                if(tracker.accepted_users.size > 0) {
                    goToParty()
                }
            }
            builder.show()
        }else {
            // tracker.onlineGameType is set before sending so that the MakingGame handler can read
            // it when the server replies. The fee is computed again with the same inputs as the
            // check above.
            val params = hashMapOf<String, Any>(
                "session_id" to UserUtils.getSession().session_id
            )
            tracker.onlineGameType = type
            params["onlineGameType"] = type.rawValue
            params["quickMaster"] = quickMaster.rawValue
            params["fee"] = UserUtils.GetFeeAmount(type, quickMaster)
            tracker.sendEventWithSocket(EventNames.MakingGame, params)
            goToParty()
        }
    }

    /**
     * The game is created before navigating, so goToOfflineGame finds it and opens GameActivity.
     */
    fun offlineGameTypeChoosen(type:OfflineGameType, numPlayer:Int, quickMaster: QuickMaster, teamUp: Boolean) {
        HAActivityTracker.sharedInstance.createOfflineGame(type, numPlayer, quickMaster, teamUp)
        goToOfflineGame()
    }

    /**
     * Every profile view is hidden first, so an unregistered user sees none of them. Each level
     * spans 100 xp: for example, xp 250 gives a bar at 50, the label "50/100" and rank 3. A coin
     * value of -1 skips the coin animation. The picture loads asynchronously and is applied only
     * when non-null.
     */
    fun setProfileData() {
         binding.progressBar.visibility = View.INVISIBLE
         binding.nicknameTop.visibility = View.INVISIBLE
         binding.additionalXP.visibility = View.INVISIBLE
         binding.tvRank.visibility = View.INVISIBLE
         binding.country.visibility = View.INVISIBLE

        if (UserUtils.isRegistered) {
            HAActivityTracker.sharedInstance
            binding.progressBar.visibility = View.VISIBLE
            binding.nicknameTop.visibility = View.VISIBLE
            binding.additionalXP.visibility = View.VISIBLE
            binding.tvRank.visibility = View.VISIBLE
            binding.country.visibility = View.VISIBLE

            binding.nicknameTop.text = UserUtils.getSession().nickname
            if (UserUtils.getSession().coins != -1) {
                coinGroup.setCoinAnimated()
            }
            binding.country.text = UserUtils.getSession().country.flag()
            val xpInLevel = UserUtils.getSession().xp % 100
            binding.progressBar.progress = xpInLevel
            binding.additionalXP.text = "$xpInLevel/100"
            binding.tvRank.text = "${(UserUtils.getSession().xp / 100) + 1}"

            val url = UserUtils.getSession().url
            HAActivityTracker.sharedInstance
                .getImage(url) { image ->
                    image?.let {
                        binding.ivProfile.setImageBitmap(it)
                    }
                }
        }
    }

    /**
     * The punishment for this user is looked up by user id, and a missing or non-positive value
     * counts as 0. For an unfinished online game the punishment is added to the message and to the
     * fee, and the title shows the total: a fee of 50 with a punishment of 20 shows 70. The
     * positive button is Cancel and the negative button is Exit.
     */
    fun exitGame(game: Game) {
        var message_title: String

        message_title =
            if (game.isOnline) {
                getString(R.string.exit_online_game)
            } else {
                getString(R.string.exit_offline_game)
            }

        var message: String =
            getString(R.string.are_you_sure_you_want_to_exit_the_game)

        var fee = game.fee
        val punish = game.punishmentCoins.get(UserUtils.getSession().user_id)
        val punishment_coins = if (punish != null && punish > 0) punish else 0

        if (game.isOnline && !game.isOver() && (punishment_coins > 0)) {
            message += resources.getString(R.string.punishment_message, (punishment_coins))
            fee += punishment_coins
        }

        if (game.isOnline && !game.isOver()) {
            message_title += resources.getString(R.string.coins_cost_title, fee)
        }


        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle(message_title)
            .setMessage(message)
            .setPositiveButton(R.string.Cancel, DialogInterface.OnClickListener { dialog, which ->
            })
            .setNegativeButton(R.string.Exit, DialogInterface.OnClickListener { dialog, which ->
                val tracker = HAActivityTracker.sharedInstance

                // A finished online game disconnects from the post-game state, an unfinished one
                // sends ExitOnlineGame, and an offline game removes its saved copy.
                if (game.isOnline) {
                    if (game.isOver()) {
                        game.sendDisconnectFromPostGame()
                    } else {
                        val params = hashMapOf<String, Any>(
                            "session_id" to UserUtils.getSession().session_id,
                            "game_id" to game.game_id
                        )
                        tracker.sendEventWithSocket(EventNames.ExitOnlineGame, params)
                    }
                } else {
                    tracker.removeOfflineGameFromDefaults()
                }

                // The game is removed from the tracker and its scene cleaned up before navigation,
                // so the refreshed UI and home screen no longer see it.
                tracker.games.remove(game)
                game.gameScene?.cleanUpScene();
                game.gameScene = null;
                tracker.latestFinishedGame = null;

                setUI()
                popToRootActivity()

                // An interstitial may follow only when AdsManager allows ads after an abandon, and
                // only if one is loaded.
                if(AdsManager.canShowAdsAfterAbandon()) {
                    showAdIfYouCan();
                }
            })
            .setIcon(android.R.drawable.ic_dialog_alert)

        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }

    /**
     * On Exit, ExitParty is sent with the party id under "game_id" only when a party id exists.
     * removeParty and setUI run in either case.
     */
    fun exitParty() {
        val message_title = getString(R.string.exit_party)
        val message = getString(R.string.are_you_sure_you_want_to_exit)
        val ad = AlertDialog.Builder(
            HAActivityTracker.sharedInstance.topMostActivity,
            android.R.style.Theme_Material_Dialog_Alert
        )

        ad
            .setTitle(message_title)
            .setMessage(message)
            .setPositiveButton(R.string.Cancel, DialogInterface.OnClickListener { dialog, which ->
            })
            .setNegativeButton(R.string.Exit, DialogInterface.OnClickListener { dialog, which ->
                val tracker = HAActivityTracker.sharedInstance

                if (tracker.partyID != null) {
                    val params = hashMapOf<String, Any>(
                        "session_id" to UserUtils.getSession().session_id,
                        "game_id" to tracker.partyID!!
                    )
                    tracker.sendEventWithSocket(EventNames.ExitParty, params)
                }

                tracker.removeParty()
                setUI()

            })
            .setIcon(android.R.drawable.ic_dialog_alert)

        ad.setOnCancelListener { dialog ->
            Log.d(TAG, "dialog dismissed")
        }
        ad.show()
    }

    /**
     * Profile, friends and ranking share the same guard order: not registered, then disabled, then
     * forced connect account. Settings, shop and video open without checks. The coin and gem
     * buttons share one branch, and only gems sets scrollToGems.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_profile, R.id.nicknameTop -> {
                if(!UserUtils.isRegistered) {
                    showYouAreNotRegisteredAlert()
                } else if(UserUtils.getSession().isdisabled) {
                    showIsDisabledAlert()
                } else if(HAActivityTracker.sharedInstance.show_connect_account_force){
                    showConnectAccountViewController(HAActivityTracker.sharedInstance.show_connect_account_force);
                } else {
                    val intent = Intent(this, ProfileActivity::class.java)
                    intent.putExtra("user_id", UserUtils.getSession().user_id)
                    startActivity(intent)
                }
            }

            R.id.ll_friends -> {
                if(!UserUtils.isRegistered) {
                    showYouAreNotRegisteredAlert()
                } else if(UserUtils.getSession().isdisabled) {
                    showIsDisabledAlert()
                } else if(HAActivityTracker.sharedInstance.show_connect_account_force){
                    showConnectAccountViewController(HAActivityTracker.sharedInstance.show_connect_account_force);
                } else {
                    startActivity(Intent(this, FriendsActivity::class.java))
                }
            }

            R.id.ll_ranking -> {
                if(!UserUtils.isRegistered){
                    showYouAreNotRegisteredAlert()
                } else if(UserUtils.getSession().isdisabled) {
                    showIsDisabledAlert()
                } else if (HAActivityTracker.sharedInstance.show_connect_account_force) {
                    showConnectAccountViewController(HAActivityTracker.sharedInstance.show_connect_account_force);
                } else {
                    startActivity(Intent(this, RankingActivity::class.java))
                }
            }

            R.id.ll_setting -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }

            R.id.coins_button_touch, R.id.gems_button_touch -> {
                Log.i(TAG, "coins_button_touch")
                val fragmentManager = getSupportFragmentManager()
                val shopFragment = ShopFragment()
                if (view.id == R.id.gems_button_touch) {
                    shopFragment.scrollToGems = true;
                }
                shopFragment.show(fragmentManager, "shopFragment")
            }
            // The icon is visible only while a rewarded ad is loaded, so this dialog normally
            // opens with an ad ready.
            R.id.watch_video_icon -> {
                val fragmentManager = getSupportFragmentManager()
                val videoFragment = WatchVideoFragment()
                videoFragment.show(fragmentManager, "WatchVideoFragment")
            }
        }
    }

    /**
     * The game-mode slider scrolls horizontally. Every clickable view here routes to onClick with
     * this activity as listener.
     */
    fun initViews() {
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGamemodes.layoutManager = layoutManager
        binding.llFriends.setOnClickListener(this)
        binding.llRanking.setOnClickListener(this)
        binding.llSetting.setOnClickListener(this)
        binding.llProfile.setOnClickListener(this)
        binding.nicknameTop.setOnClickListener(this)
        binding.coinsButtonTouch.setOnClickListener(this)
        binding.gemsButtonTouch.setOnClickListener(this)
        binding.watchVideoIcon.setOnClickListener(this)

        sliderAdapter = SliderAdapter(this)
        binding.rvGamemodes.adapter = sliderAdapter
        val haveUndo = UserUtils.haveUndo()
        if (haveUndo) {
            binding.gems.visibility = View.VISIBLE
        } else {
            binding.gems.visibility = View.INVISIBLE
        }
    }

    fun testButtonTouched(view: View) {
        Log.d(localClassName, "testButtonTouched")
    }

    /**
     * A granted permission triggers the token fetch directly. On Android 13 and later, if the user
     * has not denied it before, the system prompt is shown. In every other case, including older
     * versions without the grant, nothing happens and no token is fetched here.
     */
    private fun requestNotificationPermission() {
        when {
            NotificationPermissionManager.isNotificationPermissionGranted(this) -> {
                onNotificationPermissionGranted()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !NotificationPermissionManager.hasUserDeniedPermission(this) -> {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            else -> {

            }
        }
    }

    private fun onNotificationPermissionGranted() {
        getTokenAndSend()
    }

    private fun onNotificationPermissionDenied() {

    }

    /**
     * The receiver is unregistered before super so that no broadcast reaches a destroyed activity.
     * The tracker's activity callbacks are removed and sounds are released.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        super.onDestroy()
        application.unregisterActivityLifecycleCallbacks(HAActivityTracker.sharedInstance)
        SoundManager.release()
    }

}
