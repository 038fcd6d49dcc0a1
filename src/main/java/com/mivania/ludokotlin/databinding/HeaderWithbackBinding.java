package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

/**
 * Holds the views of R.layout.header_withback, the title bar that other screens include: the back
 * image, the optional action on the right and the title. Screens reach it through their own
 * binding's headerWithback field, which is built by bind on the included root.
 */
public final class HeaderWithbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Hidden in the layout. Screens that use it (Edit on the own profile, Exit in a party) set its
   * text and make it visible.
   */
  @NonNull
  public final TextView tvAcceptFriend;

  @NonNull
  public final TextView tvTitle;

  private HeaderWithbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvAcceptFriend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvAcceptFriend = tvAcceptFriend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_withback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithbackBinding bind(@NonNull View rootView) {
    // When called from an including screen's binding, rootView is the view found under the
    // include's ID (header_withback), and the lookups below search only inside it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_accept_friend;
      TextView tvAcceptFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptFriend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The header's root element must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new HeaderWithbackBinding((RelativeLayout) rootView, ivBack, tvAcceptFriend, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
