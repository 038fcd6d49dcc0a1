/*
 * Gives typed access to the views of the activity_first layout, so callers can reach each child
 * without looking it up again. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new tree to bind, or hands an existing tree straight to bind. bind
 * resolves every required child by ID in a fixed order. It stops at the first one that is absent
 * and throws a NullPointerException naming that resource. Otherwise it builds the binding through
 * the private constructor, and getRoot then returns the top LinearLayout.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, which passes the constructor values it has already null-checked,
 * so every public field is non-null once an instance exists.
 */
public final class ActivityFirstBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addButtonCoins;

  @NonNull
  public final ImageView addButtonGems;

  @NonNull
  public final TextView additionalXP;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final ConstraintLayout coins;

  @NonNull
  public final Button coinsButtonTouch;

  @NonNull
  public final ProgressBar connectingProgressBar;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView friendsButton;

  @NonNull
  public final ImageView friendsIcon;

  @NonNull
  public final ConstraintLayout gems;

  @NonNull
  public final Button gemsButtonTouch;

  @NonNull
  public final ImageView gemsIcon;

  @NonNull
  public final TextView gemsLabel;

  /**
   * Typed as the CircleImageView class from the hdodenhof library, so the layout element with ID
   * iv_profile must be that class or a subclass of it.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llRanking;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView nicknameTop;

  @NonNull
  public final TextView onlineStatusTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rankingButton;

  @NonNull
  public final ImageView rankingIcon;

  @NonNull
  public final RecyclerView rvGamemodes;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final Button watchVideoIcon;

  /**
   * Only stores references and does no lookups or checks. Many parameters share a type (over ten
   * TextViews and several ImageViews and LinearLayouts), so swapping two arguments in bind would
   * still compile but would wire the wrong views to the fields.
   */
  private ActivityFirstBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButtonCoins,
      @NonNull ImageView addButtonGems, @NonNull TextView additionalXP,
      @NonNull ImageView coinIcon, @NonNull TextView coinLabel, @NonNull ConstraintLayout coins,
      @NonNull Button coinsButtonTouch, @NonNull ProgressBar connectingProgressBar,
      @NonNull TextView country, @NonNull TextView friendsButton, @NonNull ImageView friendsIcon,
      @NonNull ConstraintLayout gems, @NonNull Button gemsButtonTouch, @NonNull ImageView gemsIcon,
      @NonNull TextView gemsLabel, @NonNull CircleImageView ivProfile, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llFriends, @NonNull LinearLayout llLevel, @NonNull LinearLayout llProfile,
      @NonNull LinearLayout llRanking, @NonNull LinearLayout llSetting,
      @NonNull TextView nicknameTop, @NonNull TextView onlineStatusTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView rankingButton,
      @NonNull ImageView rankingIcon, @NonNull RecyclerView rvGamemodes,
      @NonNull TextView settingButton, @NonNull ImageView settingIcon, @NonNull TextView tvRank,
      @NonNull Button watchVideoIcon) {
    this.rootView = rootView;
    this.addButtonCoins = addButtonCoins;
    this.addButtonGems = addButtonGems;
    this.additionalXP = additionalXP;
    this.coinIcon = coinIcon;
    this.coinLabel = coinLabel;
    this.coins = coins;
    this.coinsButtonTouch = coinsButtonTouch;
    this.connectingProgressBar = connectingProgressBar;
    this.country = country;
    this.friendsButton = friendsButton;
    this.friendsIcon = friendsIcon;
    this.gems = gems;
    this.gemsButtonTouch = gemsButtonTouch;
    this.gemsIcon = gemsIcon;
    this.gemsLabel = gemsLabel;
    this.ivProfile = ivProfile;
    this.llBottom = llBottom;
    this.llFriends = llFriends;
    this.llLevel = llLevel;
    this.llProfile = llProfile;
    this.llRanking = llRanking;
    this.llSetting = llSetting;
    this.nicknameTop = nicknameTop;
    this.onlineStatusTextView = onlineStatusTextView;
    this.progressBar = progressBar;
    this.rankingButton = rankingButton;
    this.rankingIcon = rankingIcon;
    this.rvGamemodes = rvGamemodes;
    this.settingButton = settingButton;
    this.settingIcon = settingIcon;
    this.tvRank = tvRank;
    this.watchVideoIcon = watchVideoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance that bind cast and stored, for the whole life of the binding.
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent type to build layout parameters from, so the
    // root element's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view itself, but passing the parent still lets it
    // build LayoutParams suited to that parent. If attachToParent is true, parent must not be
    // null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a view is missing the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all the required IDs. If both coin_icon and tv_rank are
   * absent, the message names coin_icon, because it is checked earlier. The root is cast to
   * LinearLayout only at the end, so a root of another type throws ClassCastException even when
   * every child is found.
   */
  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    // Each break skips the return and falls through to the throw below, with id still holding the
    // ID that failed.
    missingId: {
      id = R.id.add_button_coins;
      // The generic result type is inferred from the variable. A view that has this ID but a
      // different class causes a ClassCastException here instead of a null.
      ImageView addButtonCoins = ViewBindings.findChildViewById(rootView, id);
      if (addButtonCoins == null) {
        break missingId;
      }

      id = R.id.add_button_gems;
      ImageView addButtonGems = ViewBindings.findChildViewById(rootView, id);
      if (addButtonGems == null) {
        break missingId;
      }

      id = R.id.additionalXP;
      TextView additionalXP = ViewBindings.findChildViewById(rootView, id);
      if (additionalXP == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_label;
      TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.coins;
      ConstraintLayout coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coins_button_touch;
      Button coinsButtonTouch = ViewBindings.findChildViewById(rootView, id);
      if (coinsButtonTouch == null) {
        break missingId;
      }

      id = R.id.connecting_progressBar;
      // This ID, connecting_progressBar, is separate from progressBar, which is looked up further
      // down; the two fields are easy to mix up.
      ProgressBar connectingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgressBar == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.friends_button;
      // friends_button is bound as a TextView, not a Button, and ranking_button and setting_button
      // below are handled the same way.
      TextView friendsButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsButton == null) {
        break missingId;
      }

      id = R.id.friends_icon;
      ImageView friendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsIcon == null) {
        break missingId;
      }

      id = R.id.gems;
      ConstraintLayout gems = ViewBindings.findChildViewById(rootView, id);
      if (gems == null) {
        break missingId;
      }

      id = R.id.gems_button_touch;
      Button gemsButtonTouch = ViewBindings.findChildViewById(rootView, id);
      if (gemsButtonTouch == null) {
        break missingId;
      }

      id = R.id.gems_icon;
      ImageView gemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemsIcon == null) {
        break missingId;
      }

      id = R.id.gems_label;
      TextView gemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (gemsLabel == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.ll_level;
      LinearLayout llLevel = ViewBindings.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.ll_ranking;
      LinearLayout llRanking = ViewBindings.findChildViewById(rootView, id);
      if (llRanking == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.nicknameTop;
      TextView nicknameTop = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTop == null) {
        break missingId;
      }

      id = R.id.online_status_textView;
      TextView onlineStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ranking_button;
      TextView rankingButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingButton == null) {
        break missingId;
      }

      id = R.id.ranking_icon;
      ImageView rankingIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankingIcon == null) {
        break missingId;
      }

      id = R.id.rv_gamemodes;
      RecyclerView rvGamemodes = ViewBindings.findChildViewById(rootView, id);
      if (rvGamemodes == null) {
        break missingId;
      }

      id = R.id.setting_button;
      TextView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.watch_video_icon;
      // Despite the name, watch_video_icon must be a Button or a subclass of Button, or this
      // assignment throws.
      Button watchVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoIcon == null) {
        break missingId;
      }

      // This point is reached only when all 32 lookups succeed; the cast gives the stored root its
      // LinearLayout type.
      return new ActivityFirstBinding((LinearLayout) rootView, addButtonCoins, addButtonGems,
          additionalXP, coinIcon, coinLabel, coins, coinsButtonTouch, connectingProgressBar,
          country, friendsButton, friendsIcon, gems, gemsButtonTouch, gemsIcon, gemsLabel,
          ivProfile, llBottom, llFriends, llLevel, llProfile, llRanking, llSetting, nicknameTop,
          onlineStatusTextView, progressBar, rankingButton, rankingIcon, rvGamemodes, settingButton,
          settingIcon, tvRank, watchVideoIcon);
    }
    // getResourceName returns the name in package:type/entry form, for example ending in
    // id/coin_icon, which makes the message easier to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the exception goes to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
