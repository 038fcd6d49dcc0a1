/*
 * Binds the statistics layout: a header wrapped in HeaderWithbackBinding, a refresh button and a
 * text view, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.activity_stats, and bind resolves the three children by id in that order. A binding is
 * returned only when all three are found.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView statsTextView;

  private ActivityStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull Button refreshButton,
      @NonNull TextView statsTextView) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.refreshButton = refreshButton;
    this.statsTextView = statsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is done by addView below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id, so the thrown message names
    // the first missing view, e.g. a name ending in id/refreshButton when the button is absent and
    // the header was found.
    missingId: {
      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // The header binding is built before the button and text view are searched, so a failure
      // inside HeaderWithbackBinding.bind surfaces first.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.statsTextView;
      TextView statsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsTextView == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the layout root is not a ConstraintLayout.
      return new ActivityStatsBinding((ConstraintLayout) rootView, binding_headerWithback,
          refreshButton, statsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
