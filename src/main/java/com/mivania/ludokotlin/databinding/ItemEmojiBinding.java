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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

/**
 * Holds the views of R.layout.item_emoji, one choice in the emoji picker. An image emoji uses
 * ivEmoji; a text emoji uses llEmoji, which holds tvEmoji and the sound mark ivSound. The root is
 * exposed twice, through getRoot() and the field rlEmoji.
 */
public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout llEmoji;

  /**
   * Same object as rootView; the picker's click listener is set on it.
   */
  @NonNull
  public final RelativeLayout rlEmoji;

  @NonNull
  public final TextView tvEmoji;

  private ItemEmojiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivSound, @NonNull LinearLayout llEmoji, @NonNull RelativeLayout rlEmoji,
      @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.ivSound = ivSound;
    this.llEmoji = llEmoji;
    this.rlEmoji = rlEmoji;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ll_emoji;
      LinearLayout llEmoji = ViewBindings.findChildViewById(rootView, id);
      if (llEmoji == null) {
        break missingId;
      }

      // rl_emoji is the root itself, cast here and again in the constructor call.
      RelativeLayout rlEmoji = (RelativeLayout) rootView;

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      return new ItemEmojiBinding((RelativeLayout) rootView, ivEmoji, ivSound, llEmoji, rlEmoji,
          tvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
