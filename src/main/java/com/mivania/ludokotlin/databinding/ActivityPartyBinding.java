/*
 * Wraps an inflated party screen and holds typed references to its twenty-seven named children.
 * These include mode tiles with tick images, a team-up toggle, a fee row, a player list, a search
 * progress bar, play and challenge buttons, and a nested header binding. Both inflate overloads
 * load R.layout.activity_party and hand the root to bind. bind resolves each child in the order
 * the fields are declared, throws a NullPointerException naming the first absent id, and otherwise
 * builds an instance through the private constructor. Every field is final and set once, so a
 * binding reflects the view tree it was created from and must be rebuilt if that tree is replaced.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class ActivityPartyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chooseColorButton;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final LinearLayout feeLayout;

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

  @NonNull
  public final LinearLayout llQuick;

  @NonNull
  public final LinearLayout llTeamup;

  @NonNull
  public final RelativeLayout rlClassic;

  @NonNull
  public final RelativeLayout rlQuick;

  @NonNull
  public final RelativeLayout rlTooltip;

  @NonNull
  public final RelativeLayout rlUpper;

  @NonNull
  public final RecyclerView rvPlayers;

  @NonNull
  public final RelativeLayout scLower;

  @NonNull
  public final ProgressBar searchingGameIndicator;

  @NonNull
  public final ImageView teamUpSwitch;

  @NonNull
  public final TextView teamUpTextView;

  @NonNull
  public final Button tvChallenge;

  @NonNull
  public final TextView tvClassic;

  @NonNull
  public final Button tvPlay;

  @NonNull
  public final TextView tvQuick;

  @NonNull
  public final TextView tvThemetitle;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after all twenty-seven lookups have returned non-null views, so every
   * public field is set.
   */
  private ActivityPartyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chooseColorButton, @NonNull ImageView coinImage,
      @NonNull TextView feeLabel, @NonNull LinearLayout feeLayout,
      @NonNull HeaderWithbackBinding headerWithback, @NonNull ImageView ivClassic,
      @NonNull ImageView ivClassictick, @NonNull ImageView ivQuick,
      @NonNull ImageView ivQuicktick, @NonNull LinearLayout llClassic,
      @NonNull LinearLayout llQuick, @NonNull LinearLayout llTeamup, @NonNull RelativeLayout rlClassic,
      @NonNull RelativeLayout rlQuick, @NonNull RelativeLayout rlTooltip,
      @NonNull RelativeLayout rlUpper, @NonNull RecyclerView rvPlayers,
      @NonNull RelativeLayout scLower, @NonNull ProgressBar searchingGameIndicator,
      @NonNull ImageView teamUpSwitch, @NonNull TextView teamUpTextView,
      @NonNull Button tvChallenge, @NonNull TextView tvClassic, @NonNull Button tvPlay,
      @NonNull TextView tvQuick, @NonNull TextView tvThemetitle, @NonNull View view) {
    this.rootView = rootView;
    this.chooseColorButton = chooseColorButton;
    this.coinImage = coinImage;
    this.feeLabel = feeLabel;
    this.feeLayout = feeLayout;
    this.headerWithback = headerWithback;
    this.ivClassic = ivClassic;
    this.ivClassictick = ivClassictick;
    this.ivQuick = ivQuick;
    this.ivQuicktick = ivQuicktick;
    this.llClassic = llClassic;
    this.llQuick = llQuick;
    this.llTeamup = llTeamup;
    this.rlClassic = rlClassic;
    this.rlQuick = rlQuick;
    this.rlTooltip = rlTooltip;
    this.rlUpper = rlUpper;
    this.rvPlayers = rvPlayers;
    this.scLower = scLower;
    this.searchingGameIndicator = searchingGameIndicator;
    this.teamUpSwitch = teamUpSwitch;
    this.teamUpTextView = teamUpTextView;
    this.tvChallenge = tvChallenge;
    this.tvClassic = tvClassic;
    this.tvPlay = tvPlay;
    this.tvQuick = tvQuick;
    this.tvThemetitle = tvThemetitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only shapes the layout params; addView does
    // the attaching. With attachToParent true, parent has to be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // A null result breaks out of this labeled block past the return, leaving id at the failed
    // lookup for the message below. The order matters when several views are missing: if
    // fee_layout and view are both absent, fee_layout is reported because it comes first.
    missingId: {
      // Ids here mix camelCase and snake_case, and each must match the id in the layout exactly;
      // renaming one in the layout needs the matching R.id reference changed here.
      id = R.id.chooseColorButton;
      TextView chooseColorButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorButton == null) {
        break missingId;
      }

      id = R.id.coinImage;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.feeLabel;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.header_withback;
      View headerWithback = ViewBindings.findChildViewById(rootView, id);
      if (headerWithback == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding as soon as it is found, so this runs before
      // iv_classic and the later lookups.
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
      LinearLayout llQuick = ViewBindings.findChildViewById(rootView, id);
      if (llQuick == null) {
        break missingId;
      }

      id = R.id.ll_teamup;
      LinearLayout llTeamup = ViewBindings.findChildViewById(rootView, id);
      if (llTeamup == null) {
        break missingId;
      }

      id = R.id.rl_classic;
      RelativeLayout rlClassic = ViewBindings.findChildViewById(rootView, id);
      if (rlClassic == null) {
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

      id = R.id.rl_upper;
      RelativeLayout rlUpper = ViewBindings.findChildViewById(rootView, id);
      if (rlUpper == null) {
        break missingId;
      }

      id = R.id.rv_players;
      // The declared type must match the widget in the layout; the lookup is generic, so a
      // mismatch surfaces as a ClassCastException on assignment.
      RecyclerView rvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayers == null) {
        break missingId;
      }

      id = R.id.sc_lower;
      RelativeLayout scLower = ViewBindings.findChildViewById(rootView, id);
      if (scLower == null) {
        break missingId;
      }

      id = R.id.searchingGameIndicator;
      ProgressBar searchingGameIndicator = ViewBindings.findChildViewById(rootView, id);
      if (searchingGameIndicator == null) {
        break missingId;
      }

      id = R.id.teamUpSwitch;
      ImageView teamUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (teamUpSwitch == null) {
        break missingId;
      }

      id = R.id.teamUpTextView;
      TextView teamUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamUpTextView == null) {
        break missingId;
      }

      id = R.id.tv_challenge;
      Button tvChallenge = ViewBindings.findChildViewById(rootView, id);
      if (tvChallenge == null) {
        break missingId;
      }

      id = R.id.tv_classic;
      TextView tvClassic = ViewBindings.findChildViewById(rootView, id);
      if (tvClassic == null) {
        break missingId;
      }

      id = R.id.tv_play;
      Button tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      TextView tvQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_themetitle;
      TextView tvThemetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemetitle == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor call means none of the earlier lookups
      // failed.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; another root class throws
      // ClassCastException here even when every child was found.
      return new ActivityPartyBinding((RelativeLayout) rootView, chooseColorButton, coinImage,
          feeLabel, feeLayout, binding_headerWithback, ivClassic, ivClassictick, ivQuick,
          ivQuicktick, llClassic, llQuick, llTeamup, rlClassic, rlQuick, rlTooltip, rlUpper,
          rvPlayers, scLower, searchingGameIndicator, teamUpSwitch, teamUpTextView, tvChallenge,
          tvClassic, tvPlay, tvQuick, tvThemetitle, view);
    }
    // getResourceName gives the qualified form, e.g. "com.mivania.ludokotlin:id/fee_layout" when
    // fee_layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
