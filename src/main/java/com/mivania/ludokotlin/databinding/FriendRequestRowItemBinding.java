package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of R.layout.friend_request_row_item, one incoming friend request with its
 * accept and decline actions. The IDs end in 2 where they would otherwise repeat those of the
 * friend row.
 */
public final class FriendRequestRowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivProfile2;

  /**
   * Shares its ID with the action in the included title bar. The lookup searches only this row,
   * so the two never meet.
   */
  @NonNull
  public final TextView tvAcceptFriend;

  @NonNull
  public final TextView tvDeclineFriend;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvStatus2;

  private FriendRequestRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfile2, @NonNull TextView tvAcceptFriend,
      @NonNull TextView tvDeclineFriend, @NonNull TextView tvName2, @NonNull TextView tvStatus2) {
    this.rootView = rootView;
    this.ivProfile2 = ivProfile2;
    this.tvAcceptFriend = tvAcceptFriend;
    this.tvDeclineFriend = tvDeclineFriend;
    this.tvName2 = tvName2;
    this.tvStatus2 = tvStatus2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendRequestRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendRequestRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.friend_request_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendRequestRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.iv_profile2;
      CircleImageView ivProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile2 == null) {
        break missingId;
      }

      id = R.id.tv_accept_friend;
      TextView tvAcceptFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptFriend == null) {
        break missingId;
      }

      id = R.id.tv_decline_friend;
      TextView tvDeclineFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineFriend == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_status2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      return new FriendRequestRowItemBinding((LinearLayout) rootView, ivProfile2, tvAcceptFriend,
          tvDeclineFriend, tvName2, tvStatus2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
