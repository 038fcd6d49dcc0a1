/*
 * Gives typed access to the activity_learn_animation layout, whose ConstraintLayout root holds two
 * Buttons and three ImageViews. Either inflate path ends in bind, which finds the five children in
 * order and throws a NullPointerException naming the first missing ID. The root field and getRoot
 * both refer to the same view.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityLearnAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button animateButton;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView dice;

  @NonNull
  public final Button piece;

  @NonNull
  public final ImageView ring;

  /**
   * This holds the same ConstraintLayout as rootView and getRoot, because bind passes that one
   * cast view for both arguments.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivityLearnAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button animateButton, @NonNull ImageView arrow, @NonNull ImageView dice,
      @NonNull Button piece, @NonNull ImageView ring, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.animateButton = animateButton;
    this.arrow = arrow;
    this.dice = dice;
    this.piece = piece;
    this.ring = ring;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_learn_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root has already been attached when
    // attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static ActivityLearnAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.animateButton;
      Button animateButton = ViewBindings.findChildViewById(rootView, id);
      if (animateButton == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.dice;
      ImageView dice = ViewBindings.findChildViewById(rootView, id);
      if (dice == null) {
        break missingId;
      }

      id = R.id.piece;
      // piece is a Button here, not an ImageView, so the layout element with this ID must be a
      // Button or a subclass.
      Button piece = ViewBindings.findChildViewById(rootView, id);
      if (piece == null) {
        break missingId;
      }

      id = R.id.ring;
      ImageView ring = ViewBindings.findChildViewById(rootView, id);
      if (ring == null) {
        break missingId;
      }

      // No lookup is done here, so this step can never trigger the break. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityLearnAnimationBinding((ConstraintLayout) rootView, animateButton, arrow,
          dice, piece, ring, root);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
