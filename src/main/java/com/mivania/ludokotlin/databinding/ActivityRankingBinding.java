/*
 * Holds typed references to the views with ids in the activity_ranking layout, whose root must be
 * a RelativeLayout. The inflate methods create the tree and hand it to bind, and bind can also be
 * called on an existing tree. bind checks each id in a fixed order and stops at the first one
 * missing, throwing with its resource name; otherwise it passes all the found views to the private
 * constructor. It follows the same lookup-and-fail pattern as the profile binding and reuses
 * HeaderWithbackBinding for the included header.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing the
 * concrete layout.
 */
public final class ActivityRankingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included header, built in bind from the view under header_withback,
   * not a View itself.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivAlltick;

  @NonNull
  public final ImageView ivFriend;

  @NonNull
  public final ImageView ivFriendtick;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlAllview;

  @NonNull
  public final RelativeLayout rlFriends;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlUpper;

  /**
   * Only the RecyclerView itself is bound here; an adapter and a layout manager must be set on it
   * elsewhere before any rows appear.
   */
  @NonNull
  public final RecyclerView rvRanks;

  /**
   * Typed as the androidx.core NestedScrollView, so the view under sc_lower must be of that class
   * for bind to succeed.
   */
  @NonNull
  public final NestedScrollView scLower;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvHeader1;

  @NonNull
  public final TextView tvHeader2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRanktitle;

  @NonNull
  public final TextView tvSno;

  /**
   * Typed as plain View, so any view class under the id view satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull ImageView ivAll,
      @NonNull ImageView ivAlltick, @NonNull ImageView ivFriend, @NonNull ImageView ivFriendtick,
      @NonNull CircleImageView ivProfile, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llFriends, @NonNull RelativeLayout rlAll,
      @NonNull RelativeLayout rlAllview, @NonNull RelativeLayout rlFriends,
      @NonNull RelativeLayout rlRank, @NonNull RelativeLayout rlUpper,
      @NonNull RecyclerView rvRanks, @NonNull NestedScrollView scLower, @NonNull TextView tvAll,
      @NonNull TextView tvFriends, @NonNull TextView tvHeader1, @NonNull TextView tvHeader2,
      @NonNull TextView tvName, @NonNull TextView tvRank, @NonNull TextView tvRanktitle,
      @NonNull TextView tvSno, @NonNull View view) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.ivAll = ivAll;
    this.ivAlltick = ivAlltick;
    this.ivFriend = ivFriend;
    this.ivFriendtick = ivFriendtick;
    this.ivProfile = ivProfile;
    this.llAll = llAll;
    this.llFriends = llFriends;
    this.rlAll = rlAll;
    this.rlAllview = rlAllview;
    this.rlFriends = rlFriends;
    this.rlRank = rlRank;
    this.rlUpper = rlUpper;
    this.rvRanks = rvRanks;
    this.scLower = scLower;
    this.tvAll = tvAll;
    this.tvFriends = tvFriends;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvRanktitle = tvRanktitle;
    this.tvSno = tvSno;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for LayoutParams and, when attachToParent is true, as the container the root is
   * added to, so it must be non-null in that case.
   */
  @NonNull
  public static ActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the inflated root; passing true would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already inside parent.
    return bind(root);
  }

  /**
   * The first missing id in lookup order is the one reported: with both iv_all and tv_sno absent,
   * the exception names iv_all.
   */
  @NonNull
  public static ActivityRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Reaching the code after this block means a break fired, with id holding the id whose lookup
    // returned null.
    missingId: {
      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // Built right away, before the remaining lookups, and discarded if a later id turns out to
      // be missing.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_alltick;
      ImageView ivAlltick = ViewBindings.findChildViewById(rootView, id);
      if (ivAlltick == null) {
        break missingId;
      }

      id = R.id.iv_friend;
      ImageView ivFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFriend == null) {
        break missingId;
      }

      id = R.id.iv_friendtick;
      ImageView ivFriendtick = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendtick == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      // The generic lookup is cast to CircleImageView on this assignment, so a view of another
      // class under iv_profile throws ClassCastException here.
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.rl_all;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rl_allview;
      RelativeLayout rlAllview = ViewBindings.findChildViewById(rootView, id);
      if (rlAllview == null) {
        break missingId;
      }

      id = R.id.rl_friends;
      RelativeLayout rlFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlFriends == null) {
        break missingId;
      }

      id = R.id.rl_rank;
      RelativeLayout rlRank = ViewBindings.findChildViewById(rootView, id);
      if (rlRank == null) {
        break missingId;
      }

      id = R.id.rl_upper;
      RelativeLayout rlUpper = ViewBindings.findChildViewById(rootView, id);
      if (rlUpper == null) {
        break missingId;
      }

      id = R.id.rv_ranks;
      RecyclerView rvRanks = ViewBindings.findChildViewById(rootView, id);
      if (rvRanks == null) {
        break missingId;
      }

      id = R.id.sc_lower;
      NestedScrollView scLower = ViewBindings.findChildViewById(rootView, id);
      if (scLower == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_header1;
      TextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_header2;
      TextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_ranktitle;
      TextView tvRanktitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRanktitle == null) {
        break missingId;
      }

      id = R.id.tv_sno;
      TextView tvSno = ViewBindings.findChildViewById(rootView, id);
      if (tvSno == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. The lookups search only beneath it, so a wrong
      // root type passes every check and fails only at this cast.
      return new ActivityRankingBinding((RelativeLayout) rootView, binding_headerWithback, ivAll,
          ivAlltick, ivFriend, ivFriendtick, ivProfile, llAll, llFriends, rlAll, rlAllview,
          rlFriends, rlRank, rlUpper, rvRanks, scLower, tvAll, tvFriends, tvHeader1, tvHeader2,
          tvName, tvRank, tvRanktitle, tvSno, view);
    }
    // Resolves the integer id to its package-qualified name, for example
    // com.mivania.ludokotlin:id/rv_ranks, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
