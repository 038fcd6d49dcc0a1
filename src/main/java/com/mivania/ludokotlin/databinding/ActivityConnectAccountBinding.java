/*
 * Holds typed references to the views of the connect-account layout. Callers build it either
 * through inflate, which inflates R.layout.activity_connect_account and passes its root to bind,
 * or by calling bind on an existing root. bind looks up twelve required IDs in order and throws at
 * the first one that is absent. Otherwise it passes all of them, with the root, to the private
 * constructor.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityConnectAccountBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView facebookTitle;

  /**
   * fbConnect, googleConnect and signInOther are ConstraintLayouts, so the views with those IDs
   * must be ConstraintLayouts or subclasses, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout fbConnect;

  @NonNull
  public final ImageView fbLogo;

  @NonNull
  public final ConstraintLayout googleConnect;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final TextView googleTitle;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout signInOther;

  @NonNull
  public final TextView signInOtherTitle;

  @NonNull
  public final TextView textView7;

  /**
   * Reached only from bind after every lookup has succeeded, so no field is ever null.
   */
  private ActivityConnectAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeText, @NonNull Button closeButton, @NonNull TextView facebookTitle,
      @NonNull ConstraintLayout fbConnect, @NonNull ImageView fbLogo,
      @NonNull ConstraintLayout googleConnect, @NonNull ImageView googleLogo,
      @NonNull TextView googleTitle, @NonNull ImageView imageView5,
      @NonNull ConstraintLayout signInOther, @NonNull TextView signInOtherTitle,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.closeButton = closeButton;
    this.facebookTitle = facebookTitle;
    this.fbConnect = fbConnect;
    this.fbLogo = fbLogo;
    this.googleConnect = googleConnect;
    this.googleLogo = googleLogo;
    this.googleTitle = googleTitle;
    this.imageView5 = imageView5;
    this.signInOther = signInOther;
    this.signInOtherTitle = signInOtherTitle;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityConnectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the new root, which bind needs; with
    // true it would return parent. Attaching is then done by addView below.
    View root = inflater.inflate(R.layout.activity_connect_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest is reported:
    // a layout lacking both fb_logo and google_logo throws for fb_logo, since id still holds
    // R.id.fb_logo at that break.
    missingId: {
      id = R.id.agreeText;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.facebook_title;
      TextView facebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.fb_connect;
      ConstraintLayout fbConnect = ViewBindings.findChildViewById(rootView, id);
      if (fbConnect == null) {
        break missingId;
      }

      id = R.id.fb_logo;
      ImageView fbLogo = ViewBindings.findChildViewById(rootView, id);
      if (fbLogo == null) {
        break missingId;
      }

      id = R.id.google_connect;
      ConstraintLayout googleConnect = ViewBindings.findChildViewById(rootView, id);
      if (googleConnect == null) {
        break missingId;
      }

      id = R.id.google_logo;
      ImageView googleLogo = ViewBindings.findChildViewById(rootView, id);
      if (googleLogo == null) {
        break missingId;
      }

      id = R.id.google_title;
      TextView googleTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.sign_in_other;
      ConstraintLayout signInOther = ViewBindings.findChildViewById(rootView, id);
      if (signInOther == null) {
        break missingId;
      }

      id = R.id.sign_in_other_title;
      TextView signInOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInOtherTitle == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root itself is not looked up by ID; it is cast to ConstraintLayout, so a layout with
      // another root class fails here with ClassCastException.
      return new ActivityConnectAccountBinding((ConstraintLayout) rootView, agreeText, closeButton,
          facebookTitle, fbConnect, fbLogo, googleConnect, googleLogo, googleTitle, imageView5,
          signInOther, signInOtherTitle, textView7);
    }
    // id is the ID whose lookup returned null. For example, a missing closeButton is reported as
    // "com.mivania.ludokotlin:id/closeButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the guarantee that bind returns either a full binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
