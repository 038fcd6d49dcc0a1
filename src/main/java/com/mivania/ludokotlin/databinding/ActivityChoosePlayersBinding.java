/*
 * Holds typed references to the views of the choose-players layout, so callers need no
 * findViewById calls of their own. Callers create it through inflate, which inflates
 * R.layout.activity_choose_players and hands the root to bind, or they call bind directly on a
 * root they already have. bind looks up each required ID under that root in a fixed order and
 * wraps the included header in its own HeaderWithbackBinding. Only then does it call the private
 * constructor, so a returned instance never lacks a view. The first ID that cannot be found makes
 * bind throw instead of returning.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Immutable once built: every field is final and set once by the constructor, and getRoot hands
 * back the same root on each call.
 */
public final class ActivityChoosePlayersBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it is the layout's top view and the one
   * getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other fields this is a nested binding rather than a View, created by
   * HeaderWithbackBinding.bind over the view found at R.id.header_withback.
   */
  @NonNull
  public final HeaderWithbackBinding headerWithback;

  @NonNull
  public final ImageView ivClassic;

  @NonNull
  public final ImageView ivClassictick;

  @NonNull
  public final ImageView ivQuick;

  @NonNull
  public final ImageView ivQuicktick;

  @NonNull
  public final LinearLayout llClassic;

  /**
   * Declared as RelativeLayout, so the view with R.id.ll_quick must be a RelativeLayout or
   * subclass; the assignment in bind casts the found view, and a different class throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llQuick;

  @NonNull
  public final LinearLayout llUpper;

  @NonNull
  public final RelativeLayout rlClassic;

  @NonNull
  public final RelativeLayout rlPlayerType;

  @NonNull
  public final RelativeLayout rlPlayertypelower;

  @NonNull
  public final RelativeLayout rlPlayertyperupper;

  @NonNull
  public final RelativeLayout rlQuick;

  @NonNull
  public final RelativeLayout rlTooltip;

  @NonNull
  public final RelativeLayout scLower;

  @NonNull
  public final ImageView teamUpSwitch;

  @NonNull
  public final TextView tvBots;

  @NonNull
  public final TextView tvClassic;

  /**
   * A Button, as are tvThreeplayers and tvTwoplayers, while the other tv fields are plain
   * TextViews; the view types in the layout must match these declarations.
   */
  @NonNull
  public final Button tvFourplayers;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvPlayertypeTitle;

  @NonNull
  public final TextView tvQuick;

  @NonNull
  public final TextView tvTeamup;

  @NonNull
  public final Button tvThreeplayers;

  @NonNull
  public final Button tvTwoplayers;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only non-null views;
   * the constructor itself does no checks.
   */
  private ActivityChoosePlayersBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull ImageView ivClassic,
      @NonNull ImageView ivClassictick, @NonNull ImageView ivQuick, @NonNull ImageView ivQuicktick,
      @NonNull LinearLayout llClassic, @NonNull RelativeLayout llQuick,
      @NonNull LinearLayout llUpper, @NonNull RelativeLayout rlClassic,
      @NonNull RelativeLayout rlPlayerType, @NonNull RelativeLayout rlPlayertypelower,
      @NonNull RelativeLayout rlPlayertyperupper, @NonNull RelativeLayout rlQuick,
      @NonNull RelativeLayout rlTooltip, @NonNull RelativeLayout scLower,
      @NonNull ImageView teamUpSwitch, @NonNull TextView tvBots, @NonNull TextView tvClassic,
      @NonNull Button tvFourplayers, @NonNull TextView tvLocal,
      @NonNull TextView tvPlayertypeTitle, @NonNull TextView tvQuick, @NonNull TextView tvTeamup,
      @NonNull Button tvThreeplayers, @NonNull Button tvTwoplayers) {
    this.rootView = rootView;
    this.headerWithback = headerWithback;
    this.ivClassic = ivClassic;
    this.ivClassictick = ivClassictick;
    this.ivQuick = ivQuick;
    this.ivQuicktick = ivQuicktick;
    this.llClassic = llClassic;
    this.llQuick = llQuick;
    this.llUpper = llUpper;
    this.rlClassic = rlClassic;
    this.rlPlayerType = rlPlayerType;
    this.rlPlayertypelower = rlPlayertypelower;
    this.rlPlayertyperupper = rlPlayertyperupper;
    this.rlQuick = rlQuick;
    this.rlTooltip = rlTooltip;
    this.scLower = scLower;
    this.teamUpSwitch = teamUpSwitch;
    this.tvBots = tvBots;
    this.tvClassic = tvClassic;
    this.tvFourplayers = tvFourplayers;
    this.tvLocal = tvLocal;
    this.tvPlayertypeTitle = tvPlayertypeTitle;
    this.tvQuick = tvQuick;
    this.tvTeamup = tvTeamup;
    this.tvThreeplayers = tvThreeplayers;
    this.tvTwoplayers = tvTwoplayers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with a null parent LayoutInflater creates no layout
   * params for the root, so the caller must place the root itself, for example via
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityChoosePlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePlayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // rather than the new root and bind would then search the wrong view. The parent is still
    // passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.activity_choose_players, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that every required view exists below rootView with the declared type, then builds the
   * binding; it either returns a complete binding or throws.
   */
  @NonNull
  public static ActivityChoosePlayersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: if iv_classic is found but iv_classictick is not, id was set to R.id.iv_classictick
    // just before the failed lookup, so the break keeps that value and the exception names
    // iv_classictick; the IDs after it are never searched.
    missingId: {
      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // The header is bound right after it is found, before any other lookup; if
      // HeaderWithbackBinding.bind throws, that exception propagates and no missing-view message
      // is built here.
      HeaderWithbackBinding binding_headerWithback = HeaderWithbackBinding.bind(headerWithback);

      id = R.id.iv_classic;
      ImageView ivClassic = ViewBindings.findChildViewById(rootView, id);
      if (ivClassic == null) {
        break missingId;
      }

      id = R.id.iv_classictick;
      ImageView ivClassictick = ViewBindings.findChildViewById(rootView, id);
      if (ivClassictick == null) {
        break missingId;
      }

      id = R.id.iv_quick;
      ImageView ivQuick = ViewBindings.findChildViewById(rootView, id);
      if (ivQuick == null) {
        break missingId;
      }

      id = R.id.iv_quicktick;
      ImageView ivQuicktick = ViewBindings.findChildViewById(rootView, id);
      if (ivQuicktick == null) {
        break missingId;
      }

      id = R.id.ll_classic;
      LinearLayout llClassic = ViewBindings.findChildViewById(rootView, id);
      if (llClassic == null) {
        break missingId;
      }

      id = R.id.ll_quick;
      RelativeLayout llQuick = ViewBindings.findChildViewById(rootView, id);
      if (llQuick == null) {
        break missingId;
      }

      id = R.id.ll_upper;
      LinearLayout llUpper = ViewBindings.findChildViewById(rootView, id);
      if (llUpper == null) {
        break missingId;
      }

      id = R.id.rl_classic;
      RelativeLayout rlClassic = ViewBindings.findChildViewById(rootView, id);
      if (rlClassic == null) {
        break missingId;
      }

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

      id = R.id.rl_quick;
      RelativeLayout rlQuick = ViewBindings.findChildViewById(rootView, id);
      if (rlQuick == null) {
        break missingId;
      }

      id = R.id.rl_tooltip;
      RelativeLayout rlTooltip = ViewBindings.findChildViewById(rootView, id);
      if (rlTooltip == null) {
        break missingId;
      }

      id = R.id.sc_lower;
      RelativeLayout scLower = ViewBindings.findChildViewById(rootView, id);
      if (scLower == null) {
        break missingId;
      }

      id = R.id.teamUpSwitch;
      ImageView teamUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (teamUpSwitch == null) {
        break missingId;
      }

      id = R.id.tv_bots;
      TextView tvBots = ViewBindings.findChildViewById(rootView, id);
      if (tvBots == null) {
        break missingId;
      }

      id = R.id.tv_classic;
      TextView tvClassic = ViewBindings.findChildViewById(rootView, id);
      if (tvClassic == null) {
        break missingId;
      }

      id = R.id.tv_fourplayers;
      Button tvFourplayers = ViewBindings.findChildViewById(rootView, id);
      if (tvFourplayers == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_playertypeTitle;
      TextView tvPlayertypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayertypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      TextView tvQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_teamup;
      TextView tvTeamup = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamup == null) {
        break missingId;
      }

      id = R.id.tv_threeplayers;
      Button tvThreeplayers = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeplayers == null) {
        break missingId;
      }

      id = R.id.tv_twoplayers;
      Button tvTwoplayers = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoplayers == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; any other root class fails this cast with
      // ClassCastException even though all the children were found.
      return new ActivityChoosePlayersBinding((RelativeLayout) rootView, binding_headerWithback,
          ivClassic, ivClassictick, ivQuick, ivQuicktick, llClassic, llQuick, llUpper, rlClassic,
          rlPlayerType, rlPlayertypelower, rlPlayertyperupper, rlQuick, rlTooltip, scLower,
          teamUpSwitch, tvBots, tvClassic, tvFourplayers, tvLocal, tvPlayertypeTitle, tvQuick,
          tvTeamup, tvThreeplayers, tvTwoplayers);
    }
    // id still holds the ID that failed the lookup. getResourceName gives the "package:type/entry"
    // form, for example "com.mivania.ludokotlin:id/tv_bots".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, so callers can use every field of a returned
    // binding without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
