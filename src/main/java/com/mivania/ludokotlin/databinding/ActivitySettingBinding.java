/*
 * Holds typed references to the views of the settings layout, whose root is a LinearLayout. Either
 * inflate overload builds the view tree from R.layout.activity_setting and passes its root to
 * bind. bind looks up each required child by id, wraps the header view in a HeaderWithbackBinding,
 * and hands everything to the private constructor. Every field is final and set once there, so a
 * returned instance always has all 24 views present. A layout lacking any of them makes bind throw
 * instead of returning.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

/**
 * Instances come only from bind, since the constructor is private; callers reach the tree through
 * getRoot and the public view fields.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the HeaderWithbackBinding built from the view under header_withback, not the raw View
   * itself.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPing;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSoundlogo;

  @NonNull
  public final ImageView ivStats;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlPing;

  @NonNull
  public final RelativeLayout rlReview;

  @NonNull
  public final RelativeLayout rlSound;

  @NonNull
  public final RelativeLayout rlStats;

  @NonNull
  public final RelativeLayout rlTermsPrivacy;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvPingValue;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final TextView tvStats;

  /**
   * Private so that bind, which has checked every view for null first, is the only path that sets
   * these fields.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull ImageView ivAccount,
      @NonNull ImageView ivEmail, @NonNull ImageView ivPing, @NonNull ImageView ivPrivacy,
      @NonNull ImageView ivReview, @NonNull ImageView ivSound, @NonNull ImageView ivSoundlogo,
      @NonNull ImageView ivStats, @NonNull RelativeLayout rlAccount,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlPing, @NonNull RelativeLayout rlReview,
      @NonNull RelativeLayout rlSound, @NonNull RelativeLayout rlStats,
      @NonNull RelativeLayout rlTermsPrivacy, @NonNull TextView tvAccount,
      @NonNull TextView tvEmail, @NonNull TextView tvPing, @NonNull TextView tvPingValue,
      @NonNull TextView tvPrivacy, @NonNull TextView tvReview, @NonNull TextView tvSound,
      @NonNull TextView tvStats) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.ivAccount = ivAccount;
    this.ivEmail = ivEmail;
    this.ivPing = ivPing;
    this.ivPrivacy = ivPrivacy;
    this.ivReview = ivReview;
    this.ivSound = ivSound;
    this.ivSoundlogo = ivSoundlogo;
    this.ivStats = ivStats;
    this.rlAccount = rlAccount;
    this.rlEmail = rlEmail;
    this.rlPing = rlPing;
    this.rlReview = rlReview;
    this.rlSound = rlSound;
    this.rlStats = rlStats;
    this.rlTermsPrivacy = rlTermsPrivacy;
    this.tvAccount = tvAccount;
    this.tvEmail = tvEmail;
    this.tvPing = tvPing;
    this.tvPingValue = tvPingValue;
    this.tvPrivacy = tvPrivacy;
    this.tvReview = tvReview;
    this.tvSound = tvSound;
    this.tvStats = tvStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast and stored, narrowing the ViewBinding return type so
    // callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout parameters from a container and is
    // returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the returned View is the layout
    // root that bind expects; passing true would return the parent instead, and bind would search
    // the wrong view. The parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup below sets id first and breaks out of this block on null, so the checks run in
    // field order and only the first missing view is reported. For example, if iv_email is absent,
    // id is R.id.iv_email at the break and no later view is looked up.
    missingId: {
      id = R.id.header_withback;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // Anything thrown by HeaderWithbackBinding.bind passes straight out of this method, skipping
      // the missing-id message built below.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.iv_account;
      // The result is cast implicitly to ImageView; a view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_ping;
      ImageView ivPing = ViewBindings.findChildViewById(rootView, id);
      if (ivPing == null) {
        break missingId;
      }

      id = R.id.iv_privacy;
      ImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_review;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_soundlogo;
      ImageView ivSoundlogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundlogo == null) {
        break missingId;
      }

      id = R.id.iv_stats;
      ImageView ivStats = ViewBindings.findChildViewById(rootView, id);
      if (ivStats == null) {
        break missingId;
      }

      id = R.id.rl_account;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rl_email;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rl_ping;
      RelativeLayout rlPing = ViewBindings.findChildViewById(rootView, id);
      if (rlPing == null) {
        break missingId;
      }

      id = R.id.rl_review;
      RelativeLayout rlReview = ViewBindings.findChildViewById(rootView, id);
      if (rlReview == null) {
        break missingId;
      }

      id = R.id.rl_sound;
      RelativeLayout rlSound = ViewBindings.findChildViewById(rootView, id);
      if (rlSound == null) {
        break missingId;
      }

      id = R.id.rl_stats;
      RelativeLayout rlStats = ViewBindings.findChildViewById(rootView, id);
      if (rlStats == null) {
        break missingId;
      }

      id = R.id.rl_terms_privacy;
      RelativeLayout rlTermsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlTermsPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_ping;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tv_ping_value;
      TextView tvPingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPingValue == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      id = R.id.tv_stats;
      TextView tvStats = ViewBindings.findChildViewById(rootView, id);
      if (tvStats == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown. Every view argument is non-null here because each null led to a break above.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_headerWithback, ivAccount,
          ivEmail, ivPing, ivPrivacy, ivReview, ivSound, ivSoundlogo, ivStats, rlAccount, rlEmail,
          rlPing, rlReview, rlSound, rlStats, rlTermsPrivacy, tvAccount, tvEmail, tvPing,
          tvPingValue, tvPrivacy, tvReview, tvSound, tvStats);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, such as
    // com.mivania.ludokotlin:id/iv_ping.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
