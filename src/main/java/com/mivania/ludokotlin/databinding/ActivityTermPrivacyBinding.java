/*
 * Binds a layout whose ConstraintLayout root holds the shared header and two buttons, inflated
 * from R.layout.activity_term_privacy. bind checks header_withback, privacy and terms in that
 * order and throws for the first one absent. A returned instance therefore always holds all three.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityTermPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final Button privacy;

  @NonNull
  public final Button terms;

  private ActivityTermPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull Button privacy, @NonNull Button terms) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.privacy = privacy;
    this.terms = terms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is this layout's root, which bind casts to
    // ConstraintLayout; the add to the parent happens separately below.
    View root = inflater.inflate(R.layout.activity_term_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // The header binding is built before the buttons are looked up, so a failure inside
      // HeaderWithbackBinding.bind surfaces ahead of a missing button.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.privacy;
      // A view of another class under privacy would throw ClassCastException here rather than the
      // missing-id exception.
      Button privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms;
      Button terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      return new ActivityTermPrivacyBinding((ConstraintLayout) rootView, binding_headerWithback,
          privacy, terms);
    }
    // Reached only by a break; id then holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
