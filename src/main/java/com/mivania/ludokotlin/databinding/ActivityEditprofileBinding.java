/*
 * Holds typed references to the views of the edit-profile layout, whose root is a ScrollView.
 * inflate inflates R.layout.activity_editprofile and passes the root to bind; bind can also be
 * called on a root the caller already has. bind looks up each required ID in a fixed order and
 * wraps the included header in a HeaderWithbackBinding partway through. It hands everything to the
 * private constructor only if every lookup succeeded, and the first missing ID makes it throw.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;
import com.mivania.ludokotlin.utils.carouselLib.CarouselCoverflow;

public final class ActivityEditprofileBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind and returned by getRoot; all other fields are views found below
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as the app's CarouselCoverflow, so the view at R.id.coverflow must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CarouselCoverflow coverflow;

  /**
   * A TextView, while edtName, edtPsswd and edtUsername are EditTexts; the layout's edt_country
   * view must be a TextView or subclass, and an EditText also satisfies this type.
   */
  @NonNull
  public final TextView edtCountry;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtPsswd;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final TextView facebookTitle;

  @NonNull
  public final ConstraintLayout fbConnect;

  @NonNull
  public final TextView fbLinked;

  @NonNull
  public final ImageView fbLogo;

  @NonNull
  public final ConstraintLayout googleConnect;

  @NonNull
  public final TextView googleLinked;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final TextView googleTitle;

  /**
   * A nested binding, not a View: bind finds the view at R.id.header_withback and passes it to
   * HeaderWithbackBinding.bind.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPsswd;

  @NonNull
  public final LinearLayout llUsername;

  /**
   * signInOther is a ConstraintLayout like fbConnect and googleConnect; all three must have that
   * class, or a subclass, in the layout.
   */
  @NonNull
  public final ConstraintLayout signInOther;

  @NonNull
  public final TextView signInOtherTitle;

  @NonNull
  public final Button tvUpdate;

  /**
   * Private and check-free; bind calls it only after every lookup returned a view, so every field
   * is non-null.
   */
  private ActivityEditprofileBinding(@NonNull ScrollView rootView,
      @NonNull CarouselCoverflow coverflow, @NonNull TextView edtCountry,
      @NonNull EditText edtName, @NonNull EditText edtPsswd, @NonNull EditText edtUsername,
      @NonNull TextView facebookTitle, @NonNull ConstraintLayout fbConnect,
      @NonNull TextView fbLinked, @NonNull ImageView fbLogo,
      @NonNull ConstraintLayout googleConnect, @NonNull TextView googleLinked,
      @NonNull ImageView googleLogo, @NonNull TextView googleTitle,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull ImageView ivCamera,
      @NonNull ImageView ivFlag, @NonNull LinearLayout llCountry, @NonNull LinearLayout llName,
      @NonNull LinearLayout llPsswd, @NonNull LinearLayout llUsername,
      @NonNull ConstraintLayout signInOther, @NonNull TextView signInOtherTitle,
      @NonNull Button tvUpdate) {
    this.rootView = rootView;
    this.coverflow = coverflow;
    this.edtCountry = edtCountry;
    this.edtName = edtName;
    this.edtPsswd = edtPsswd;
    this.edtUsername = edtUsername;
    this.facebookTitle = facebookTitle;
    this.fbConnect = fbConnect;
    this.fbLinked = fbLinked;
    this.fbLogo = fbLogo;
    this.googleConnect = googleConnect;
    this.googleLinked = googleLinked;
    this.googleLogo = googleLogo;
    this.googleTitle = googleTitle;
    this.headerWithback = headerWithback;
    this.ivCamera = ivCamera;
    this.ivFlag = ivFlag;
    this.llCountry = llCountry;
    this.llName = llName;
    this.llPsswd = llPsswd;
    this.llUsername = llUsername;
    this.signInOther = signInOther;
    this.signInOtherTitle = signInOtherTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller places getRoot(), for example as the
   * activity's content view.
   */
  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns parent instead of the
    // inflated root, and bind must receive the root. parent is still passed so the root's layout
    // attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_editprofile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in field order and assigns it to its declared type;
   * the result is either a binding with every field set or an exception.
   */
  @NonNull
  public static ActivityEditprofileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: a root that has coverflow and edt_country but lacks edt_name breaks with id equal
    // to R.id.edt_name, so the message names edt_name, and edt_psswd onward are never searched.
    missingId: {
      id = R.id.coverflow;
      CarouselCoverflow coverflow = ViewBindings.findChildViewById(rootView, id);
      if (coverflow == null) {
        break missingId;
      }

      id = R.id.edt_country;
      TextView edtCountry = ViewBindings.findChildViewById(rootView, id);
      if (edtCountry == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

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

      id = R.id.fb_connect;
      ConstraintLayout fbConnect = ViewBindings.findChildViewById(rootView, id);
      if (fbConnect == null) {
        break missingId;
      }

      id = R.id.fb_linked;
      TextView fbLinked = ViewBindings.findChildViewById(rootView, id);
      if (fbLinked == null) {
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

      id = R.id.google_linked;
      TextView googleLinked = ViewBindings.findChildViewById(rootView, id);
      if (googleLinked == null) {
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
      // The nested bind runs here, before iv_camera is searched; if HeaderWithbackBinding.bind
      // throws, that exception propagates and any later missing view goes unreported.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_psswd;
      LinearLayout llPsswd = ViewBindings.findChildViewById(rootView, id);
      if (llPsswd == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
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

      id = R.id.tv_update;
      Button tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The root is not found by ID but cast to ScrollView, so a layout whose top view is another
      // class fails here with ClassCastException.
      return new ActivityEditprofileBinding((ScrollView) rootView, coverflow, edtCountry, edtName,
          edtPsswd, edtUsername, facebookTitle, fbConnect, fbLinked, fbLogo, googleConnect,
          googleLinked, googleLogo, googleTitle, binding_headerWithback, ivCamera, ivFlag,
          llCountry, llName, llPsswd, llUsername, signInOther, signInOtherTitle, tvUpdate);
    }
    // id holds the ID that failed. getResourceName turns it into a form such as
    // "com.mivania.ludokotlin:id/tv_update" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
