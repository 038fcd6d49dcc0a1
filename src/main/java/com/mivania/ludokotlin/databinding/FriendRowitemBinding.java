/*
 * Wraps an inflated friend_rowitem layout so callers reach its child views as typed fields instead
 * of looking up each one. Callers either use one of the inflate methods, which always end in bind,
 * or call bind on a view that is already inflated, such as a recycled row. bind finds each child
 * by ID and throws NullPointerException naming the first one that is missing.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of R.layout.friend_rowitem, one friend or player in the friends list, with the
 * button that sends a friend request. All four are required.
 */
public final class FriendRowitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addFriendButton;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FriendRowitemBinding(@NonNull LinearLayout rootView, @NonNull Button addFriendButton,
      @NonNull CircleImageView ivProfile, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendRowitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not applied when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendRowitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the row by hand, so the parent still supplies
    // layout params. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.friend_rowitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendRowitemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still holding the ID that failed, and the
    // code after the block reports it.
    missingId: {
      id = R.id.add_friend_button;
      Button addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FriendRowitemBinding((LinearLayout) rootView, addFriendButton, ivProfile, tvName,
          tvStatus);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
