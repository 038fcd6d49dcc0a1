/*
 * Binds a layout with two buttons, an EditText and a TextView under a ConstraintLayout root,
 * inflated from R.layout.delete_profile_data_layout. bind looks up cancel, delete_text, ok and
 * textView6 in that order and throws for the first one missing. Callers reading deleteText or
 * wiring the buttons therefore never see null.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class DeleteProfileDataLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Typed as EditText, so the view under delete_text must be an EditText or a subclass; otherwise
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText deleteText;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView textView6;

  private DeleteProfileDataLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancel,
      @NonNull EditText deleteText, @NonNull Button ok, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteText = deleteText;
    this.ok = ok;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteProfileDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteProfileDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation; attachToParent decides separately
    // whether addView is called, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.delete_profile_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteProfileDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the id of the first view not found. With ok missing, for example, the
    // exception names id/ok and textView6 is never searched for.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_text;
      EditText deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // All four arguments are non-null here; the root cast fails with ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new DeleteProfileDataLayoutBinding((ConstraintLayout) rootView, cancel, deleteText, ok,
          textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
