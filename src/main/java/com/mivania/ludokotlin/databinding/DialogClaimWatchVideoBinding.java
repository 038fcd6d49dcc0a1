/*
 * Binds a layout of ten views under a ConstraintLayout root: two nested ConstraintLayouts, two
 * images, three text views and three buttons, inflated from R.layout.dialog_claim_watch_video.
 * bind resolves them by id one at a time in field order and stops at the first missing one,
 * reporting it by resource name. Only a complete set reaches the private constructor, so each
 * public field is non-null on a returned binding.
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

public final class DialogClaimWatchVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * bg and container are ConstraintLayouts found below the root, separate objects from rootView
   * itself.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView rewardNumber;

  @NonNull
  public final Button tapButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button watchButton;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private DialogClaimWatchVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView banner, @NonNull ConstraintLayout bg, @NonNull Button closeButton,
      @NonNull ConstraintLayout container, @NonNull ImageView imageView4,
      @NonNull TextView rewardNumber, @NonNull Button tapButton, @NonNull TextView textView5,
      @NonNull TextView title, @NonNull Button watchButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.bg = bg;
    this.closeButton = closeButton;
    this.container = container;
    this.imageView4 = imageView4;
    this.rewardNumber = rewardNumber;
    this.tapButton = tapButton;
    this.textView5 = textView5;
    this.title = title;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClaimWatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClaimWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent so that the returned View is this layout's root,
    // the one bind expects. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_claim_watch_video, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClaimWatchVideoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, and a null result breaks here with that id kept. If
    // reward_number is absent, for example, the message names id/reward_number and the four later
    // views are not searched.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bg;
      // findChildViewById searches only below rootView, so bg must be a descendant; the root
      // itself never matches, even if it carries this id.
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.reward_number;
      TextView rewardNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumber == null) {
        break missingId;
      }

      id = R.id.tapButton;
      // A view under tapButton that is not a Button throws ClassCastException here instead of
      // breaking out.
      Button tapButton = ViewBindings.findChildViewById(rootView, id);
      if (tapButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_button;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; all ten view arguments are
      // non-null by this point.
      return new DialogClaimWatchVideoBinding((ConstraintLayout) rootView, banner, bg, closeButton,
          container, imageView4, rewardNumber, tapButton, textView5, title, watchButton);
    }
    // Only a break reaches here; the message carries the resource name of the first id found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
