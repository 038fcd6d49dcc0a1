/*
 * Gives typed access to the activity_first_time_sign_up layout: a RelativeLayout root with a
 * CarouselCoverflow, an included header, and the nickname entry and login views. inflate creates
 * the tree and passes it to bind. bind checks each ID in order, turns the header into its own
 * HeaderWithbackBinding, and throws on the first ID it cannot find.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;
import com.mivania.ludokotlin.utils.carouselLib.CarouselCoverflow;

public final class ActivityFirstTimeSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CarouselCoverflow coverflow;

  /**
   * This is a nested binding, not a View; callers reach the header's inner views through it.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final EditText nickNameText;

  @NonNull
  public final Button tvLogin;

  @NonNull
  public final TextView tvLoginWithAnotherAccnt;

  private ActivityFirstTimeSignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull CarouselCoverflow coverflow, @NonNull HeaderWithbackBinding headerWithback,
      @NonNull LinearLayout llUsername, @NonNull EditText nickNameText, @NonNull Button tvLogin,
      @NonNull TextView tvLoginWithAnotherAccnt) {
    this.rootView = rootView;
    this.coverflow = coverflow;
    this.headerWithback = headerWithback;
    this.llUsername = llUsername;
    this.nickNameText = nickNameText;
    this.tvLogin = tvLogin;
    this.tvLoginWithAnotherAccnt = tvLoginWithAnotherAccnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstTimeSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstTimeSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, since the method calls addView on it
    // directly.
    View root = inflater.inflate(R.layout.activity_first_time_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstTimeSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.coverflow;
      CarouselCoverflow coverflow = ViewBindings.findChildViewById(rootView, id);
      if (coverflow == null) {
        break missingId;
      }

      id = R.id.header_withback;
      // The header is found as a plain View because HeaderWithbackBinding.bind does its own
      // typing. If that call fails on the header's inner views, the failure happens before
      // ll_username is ever checked.
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.nickNameText;
      EditText nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      Button tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_loginWithAnotherAccnt;
      TextView tvLoginWithAnotherAccnt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithAnotherAccnt == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws even after every lookup has
      // succeeded.
      return new ActivityFirstTimeSignUpBinding((RelativeLayout) rootView, coverflow,
          binding_headerWithback, llUsername, nickNameText, tvLogin, tvLoginWithAnotherAccnt);
    }
    // Names the first ID in lookup order that was missing, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
