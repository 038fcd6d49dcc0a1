/*
 * Wraps an inflated login layout and keeps direct references to its ten named children: two text
 * inputs, the Facebook and Google sign-in blocks with their logos and titles, a nested header
 * binding and a login label. Both inflate methods load R.layout.activity_login and pass the root
 * to bind. bind looks up every required child, stops with a NullPointerException naming the first
 * absent id, and otherwise builds an instance through the private constructor. Callers either
 * inflate a new tree or call bind on a view that already holds this layout, then use getRoot as
 * the screen content.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtPsswd;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final TextView facebookTitle;

  @NonNull
  public final ConstraintLayout fbLogin;

  @NonNull
  public final ImageView fbLogo;

  @NonNull
  public final ConstraintLayout googleLogin;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final TextView googleTitle;

  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final TextView tvLogin;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a built
   * instance is null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText edtPsswd,
      @NonNull EditText edtUsername, @NonNull TextView facebookTitle,
      @NonNull ConstraintLayout fbLogin, @NonNull ImageView fbLogo,
      @NonNull ConstraintLayout googleLogin, @NonNull ImageView googleLogo,
      @NonNull TextView googleTitle, @NonNull HeaderWithbackBinding headerWithback,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.edtPsswd = edtPsswd;
    this.edtUsername = edtUsername;
    this.facebookTitle = facebookTitle;
    this.fbLogin = fbLogin;
    this.fbLogo = fbLogo;
    this.googleLogin = googleLogin;
    this.googleLogo = googleLogo;
    this.googleTitle = googleTitle;
    this.headerWithback = headerWithback;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the returned root carries no parent-derived layout params and
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params here; attaching is
    // done by the separate addView below. parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id at
    // the view that failed. If both edt_username and tv_login are absent, the message names
    // edt_username because it is checked first.
    missingId: {
      id = R.id.edt_psswd;
      EditText edtPsswd = ViewBindings.findChildViewById(rootView, id);
      if (edtPsswd == null) {
        break missingId;
      }

      id = R.id.edt_username;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.facebook_title;
      TextView facebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.fb_login;
      ConstraintLayout fbLogin = ViewBindings.findChildViewById(rootView, id);
      if (fbLogin == null) {
        break missingId;
      }

      id = R.id.fb_logo;
      ImageView fbLogo = ViewBindings.findChildViewById(rootView, id);
      if (fbLogo == null) {
        break missingId;
      }

      id = R.id.google_login;
      ConstraintLayout googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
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

      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // The header is found as a plain View and wrapped in its own binding straight away, before
      // the remaining lookups run.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, edtPsswd, edtUsername,
          facebookTitle, fbLogin, fbLogo, googleLogin, googleLogo, googleTitle,
          binding_headerWithback, tvLogin);
    }
    // The message carries the qualified resource name, e.g. "com.mivania.ludokotlin:id/tv_login"
    // when tv_login is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
