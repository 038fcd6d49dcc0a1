/*
 * Gives typed access to the activity_local_bot_chooser layout: a RelativeLayout root holding an
 * included header, three RelativeLayout containers, two Buttons and a title TextView. inflate
 * creates the tree and calls bind. bind checks the header first and binds it through
 * HeaderWithbackBinding, then checks the remaining IDs in order, and throws on the first one it
 * does not find.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityLocalBotChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding; the header's inner views are reached through its fields, not found
   * again here.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  /**
   * rlPlayerType, rlPlayertypelower and rlPlayertyperupper are three separate IDs of the same
   * type, told apart only by their suffixes.
   */
  @NonNull
  public final RelativeLayout rlPlayerType;

  @NonNull
  public final RelativeLayout rlPlayertypelower;

  @NonNull
  public final RelativeLayout rlPlayertyperupper;

  @NonNull
  public final Button tvBots;

  @NonNull
  public final Button tvLocal;

  @NonNull
  public final TextView tvPlayertypeTitle;

  private ActivityLocalBotChooserBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull RelativeLayout rlPlayerType,
      @NonNull RelativeLayout rlPlayertypelower, @NonNull RelativeLayout rlPlayertyperupper,
      @NonNull Button tvBots, @NonNull Button tvLocal, @NonNull TextView tvPlayertypeTitle) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.rlPlayerType = rlPlayerType;
    this.rlPlayertypelower = rlPlayertypelower;
    this.rlPlayertyperupper = rlPlayertyperupper;
    this.tvBots = tvBots;
    this.tvLocal = tvLocal;
    this.tvPlayertypeTitle = tvPlayertypeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalBotChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBotChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent true, parent must not be
    // null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_local_bot_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBotChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // HeaderWithbackBinding.bind can throw for the header's own views before any of the later
      // IDs are checked.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.rl_playerType;
      RelativeLayout rlPlayerType = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerType == null) {
        break missingId;
      }

      id = R.id.rl_playertypelower;
      RelativeLayout rlPlayertypelower = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayertypelower == null) {
        break missingId;
      }

      id = R.id.rl_playertyperupper;
      RelativeLayout rlPlayertyperupper = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayertyperupper == null) {
        break missingId;
      }

      id = R.id.tv_bots;
      // tv_bots and tv_local are bound as Buttons despite their tv prefix, so the layout elements
      // must be Buttons.
      Button tvBots = ViewBindings.findChildViewById(rootView, id);
      if (tvBots == null) {
        break missingId;
      }

      id = R.id.tv_local;
      Button tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_playertypeTitle;
      TextView tvPlayertypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayertypeTitle == null) {
        break missingId;
      }

      // The seven checks have all passed by this point; rootView must still be a RelativeLayout,
      // or this cast throws.
      return new ActivityLocalBotChooserBinding((RelativeLayout) rootView,
          binding_headerWithback, rlPlayerType, rlPlayertypelower, rlPlayertyperupper, tvBots,
          tvLocal, tvPlayertypeTitle);
    }
    // Reports only the first failing ID; for example, if both tv_bots and tv_local are missing,
    // only tv_bots is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
