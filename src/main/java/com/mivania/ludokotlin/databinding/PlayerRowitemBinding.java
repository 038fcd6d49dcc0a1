package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of R.layout.player_rowitem, one member of a party. The root is exposed twice,
 * through getRoot() and the field rlFriend.
 */
public final class PlayerRowitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Spins while the user is invited but has not accepted yet.
   */
  @NonNull
  public final ProgressBar invitedProgressBar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private PlayerRowitemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar invitedProgressBar, @NonNull ImageView ivDelete,
      @NonNull CircleImageView ivProfile, @NonNull RelativeLayout rlFriend,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.invitedProgressBar = invitedProgressBar;
    this.ivDelete = ivDelete;
    this.ivProfile = ivProfile;
    this.rlFriend = rlFriend;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerRowitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerRowitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_rowitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRowitemBinding bind(@NonNull View rootView) {
    // Lookups run in ID order and stop at the first missing view, whose ID is reported below.
    int id;
    missingId: {
      id = R.id.invited_progress_bar;
      ProgressBar invitedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (invitedProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // rl_friend is the root: it is cast, not looked up, so it has no null check. A root of
      // another type throws ClassCastException here.
      RelativeLayout rlFriend = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new PlayerRowitemBinding((RelativeLayout) rootView, invitedProgressBar, ivDelete,
          ivProfile, rlFriend, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
