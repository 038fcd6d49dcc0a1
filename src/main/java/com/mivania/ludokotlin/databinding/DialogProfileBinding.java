/*
 * Binds the dialog_profile layout to typed, final fields, so other code can read and update its
 * buttons, text views, row layouts and profile image directly. inflate builds the layout from its
 * resource, optionally adds it to a parent, and hands the result to bind. bind can also be called
 * on a tree that already exists. bind looks up each field's ID beneath the root in a fixed order.
 * It either returns a fully populated binding or throws, naming the first ID it could not find, so
 * no field of a returned instance is null.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogProfileBinding implements ViewBinding {
  /**
   * The view bind received, held as RelativeLayout. bind's cast fails with ClassCastException for
   * any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addFriendButton;

  @NonNull
  public final Button blockButton;

  /**
   * Typed as ImageView here, whereas the shop and login reward bindings in this package declare
   * their close_button as Button. Code that handles close buttons across these dialogs cannot
   * assume one class.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView country;

  @NonNull
  public final Button deleteFriendButton;

  @NonNull
  public final Button editButton;

  /**
   * A CircleImageView from the de.hdodenhof library. The view with ID iv_profile in the layout
   * must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfile;

  /**
   * The ll-prefixed fields are LinearLayout containers. The layout must declare each one with that
   * class, for the same cast reason as the other typed fields.
   */
  @NonNull
  public final LinearLayout llAdditionalxp;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final LinearLayout llDeleteFriend;

  @NonNull
  public final LinearLayout llGamelevel;

  @NonNull
  public final LinearLayout llGamelost;

  @NonNull
  public final LinearLayout llGamewon;

  @NonNull
  public final LinearLayout llGems;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final Button muteButton;

  @NonNull
  public final TextView nicknameTop;

  @NonNull
  public final TextView onlineStatusTextView;

  /**
   * Label and value views use separate IDs, for example tv_coins and tv_coinsValue, and both must
   * exist. tv_gamelevel has no value field here, and tv_levelValue has no plain label field.
   */
  @NonNull
  public final TextView tvAdditionalxp;

  @NonNull
  public final TextView tvAdditionalxpValue;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsValue;

  @NonNull
  public final TextView tvGamelevel;

  @NonNull
  public final TextView tvGamelost;

  @NonNull
  public final TextView tvGamelostValue;

  @NonNull
  public final TextView tvGamewon;

  @NonNull
  public final TextView tvGamewonValue;

  @NonNull
  public final TextView tvGems;

  @NonNull
  public final TextView tvGemsValue;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final TextView tvRank;

  /**
   * usernameText and usernameValue read IDs in different styles, username_text and usernameValue.
   * Each R.id reference in bind must match the layout's spelling exactly.
   */
  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView usernameValue;

  /**
   * Private, and every argument arrives from bind after its null check. Many parameters share a
   * type, so arguments passed in the wrong order would still compile but would store the wrong
   * view in a field.
   */
  private DialogProfileBinding(@NonNull RelativeLayout rootView, @NonNull Button addFriendButton,
      @NonNull Button blockButton, @NonNull ImageView closeButton, @NonNull TextView country,
      @NonNull Button deleteFriendButton, @NonNull Button editButton,
      @NonNull CircleImageView ivProfile, @NonNull LinearLayout llAdditionalxp,
      @NonNull LinearLayout llBlock, @NonNull LinearLayout llCoins,
      @NonNull LinearLayout llDeleteFriend, @NonNull LinearLayout llGamelevel,
      @NonNull LinearLayout llGamelost, @NonNull LinearLayout llGamewon,
      @NonNull LinearLayout llGems, @NonNull LinearLayout llLevel, @NonNull LinearLayout llMute,
      @NonNull LinearLayout llProfile, @NonNull LinearLayout llUsername,
      @NonNull Button muteButton, @NonNull TextView nicknameTop,
      @NonNull TextView onlineStatusTextView, @NonNull TextView tvAdditionalxp,
      @NonNull TextView tvAdditionalxpValue, @NonNull TextView tvCoins,
      @NonNull TextView tvCoinsValue, @NonNull TextView tvGamelevel, @NonNull TextView tvGamelost,
      @NonNull TextView tvGamelostValue, @NonNull TextView tvGamewon,
      @NonNull TextView tvGamewonValue, @NonNull TextView tvGems, @NonNull TextView tvGemsValue,
      @NonNull TextView tvLevelValue, @NonNull TextView tvRank, @NonNull TextView usernameText,
      @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.blockButton = blockButton;
    this.closeButton = closeButton;
    this.country = country;
    this.deleteFriendButton = deleteFriendButton;
    this.editButton = editButton;
    this.ivProfile = ivProfile;
    this.llAdditionalxp = llAdditionalxp;
    this.llBlock = llBlock;
    this.llCoins = llCoins;
    this.llDeleteFriend = llDeleteFriend;
    this.llGamelevel = llGamelevel;
    this.llGamelost = llGamelost;
    this.llGamewon = llGamewon;
    this.llGems = llGems;
    this.llLevel = llLevel;
    this.llMute = llMute;
    this.llProfile = llProfile;
    this.llUsername = llUsername;
    this.muteButton = muteButton;
    this.nicknameTop = nicknameTop;
    this.onlineStatusTextView = onlineStatusTextView;
    this.tvAdditionalxp = tvAdditionalxp;
    this.tvAdditionalxpValue = tvAdditionalxpValue;
    this.tvCoins = tvCoins;
    this.tvCoinsValue = tvCoinsValue;
    this.tvGamelevel = tvGamelevel;
    this.tvGamelost = tvGamelost;
    this.tvGamelostValue = tvGamelostValue;
    this.tvGamewon = tvGamewon;
    this.tvGamewonValue = tvGamewonValue;
    this.tvGems = tvGems;
    this.tvGemsValue = tvGemsValue;
    this.tvLevelValue = tvLevelValue;
    this.tvRank = tvRank;
    this.usernameText = usernameText;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received. All the public fields are descendants of
    // this view, so it is the one to place on screen.
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own RelativeLayout root,
    // which bind must receive. A non-null parent still lets the inflater compute layout parameters
    // for that root.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent then throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attachment, so when a view is missing the exception is thrown while the
    // root may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. id is updated
    // before each search, so it holds the ID that failed. For example, if ll_mute is absent, the
    // lookups from add_friend_button through ll_level succeed, the block breaks at ll_mute, and
    // the message names ll_mute's resource. The lookups after it never run.
    missingId: {
      id = R.id.add_friend_button;
      // findChildViewById returns null when nothing beneath the root has this ID. Its result is
      // assigned to the declared type, so a view of another class fails with ClassCastException
      // instead of returning null.
      Button addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.block_button;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      // Declared as ImageView, so a close_button of another class in this layout fails the cast
      // here.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.delete_friend_button;
      Button deleteFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFriendButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      // The CircleImageView class must be available at runtime, and the layout's iv_profile view
      // must be an instance of it.
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_additionalxp;
      LinearLayout llAdditionalxp = ViewBindings.findChildViewById(rootView, id);
      if (llAdditionalxp == null) {
        break missingId;
      }

      id = R.id.ll_block;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_coins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.ll_delete_friend;
      LinearLayout llDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteFriend == null) {
        break missingId;
      }

      id = R.id.ll_gamelevel;
      LinearLayout llGamelevel = ViewBindings.findChildViewById(rootView, id);
      if (llGamelevel == null) {
        break missingId;
      }

      id = R.id.ll_gamelost;
      LinearLayout llGamelost = ViewBindings.findChildViewById(rootView, id);
      if (llGamelost == null) {
        break missingId;
      }

      id = R.id.ll_gamewon;
      LinearLayout llGamewon = ViewBindings.findChildViewById(rootView, id);
      if (llGamewon == null) {
        break missingId;
      }

      id = R.id.ll_gems;
      LinearLayout llGems = ViewBindings.findChildViewById(rootView, id);
      if (llGems == null) {
        break missingId;
      }

      id = R.id.ll_level;
      LinearLayout llLevel = ViewBindings.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.ll_mute;
      LinearLayout llMute = ViewBindings.findChildViewById(rootView, id);
      if (llMute == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.mute_button;
      Button muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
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

      id = R.id.tv_additionalxp;
      TextView tvAdditionalxp = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalxp == null) {
        break missingId;
      }

      id = R.id.tv_additionalxpValue;
      TextView tvAdditionalxpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalxpValue == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coinsValue;
      TextView tvCoinsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsValue == null) {
        break missingId;
      }

      id = R.id.tv_gamelevel;
      TextView tvGamelevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGamelevel == null) {
        break missingId;
      }

      id = R.id.tv_gamelost;
      TextView tvGamelost = ViewBindings.findChildViewById(rootView, id);
      if (tvGamelost == null) {
        break missingId;
      }

      id = R.id.tv_gamelostValue;
      TextView tvGamelostValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGamelostValue == null) {
        break missingId;
      }

      id = R.id.tv_gamewon;
      TextView tvGamewon = ViewBindings.findChildViewById(rootView, id);
      if (tvGamewon == null) {
        break missingId;
      }

      id = R.id.tv_gamewonValue;
      TextView tvGamewonValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGamewonValue == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      TextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_gemsValue;
      TextView tvGemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_levelValue;
      TextView tvLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelValue == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.usernameValue;
      TextView usernameValue = ViewBindings.findChildViewById(rootView, id);
      if (usernameValue == null) {
        break missingId;
      }

      // Reached only after every lookup found its view. The argument list must follow the
      // constructor's parameter order exactly.
      return new DialogProfileBinding((RelativeLayout) rootView, addFriendButton, blockButton,
          closeButton, country, deleteFriendButton, editButton, ivProfile, llAdditionalxp, llBlock,
          llCoins, llDeleteFriend, llGamelevel, llGamelost, llGamewon, llGems, llLevel, llMute,
          llProfile, llUsername, muteButton, nicknameTop, onlineStatusTextView, tvAdditionalxp,
          tvAdditionalxpValue, tvCoins, tvCoinsValue, tvGamelevel, tvGamelost, tvGamelostValue,
          tvGamewon, tvGamewonValue, tvGems, tvGemsValue, tvLevelValue, tvRank, usernameText,
          usernameValue);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Whichever lookup failed, callers see this same exception type, with only the ID name in the
    // message changing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
