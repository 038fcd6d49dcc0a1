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

/**
 * Holds the views of R.layout.slide_item, one card of the game-mode list on the first screen. The
 * root is the card itself and is exposed twice, through getRoot() and the field llSlide.
 */
public final class SlideItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button exitButton;

  /**
   * Same object as rootView. SliderAdapter casts its layout params to RecyclerView.LayoutParams,
   * which holds only because this view is the item the RecyclerView adds.
   */
  @NonNull
  public final RelativeLayout llSlide;

  @NonNull
  public final Button resumeButton;

  @NonNull
  public final TextView tvTitle;

  private SlideItemBinding(@NonNull RelativeLayout rootView, @NonNull Button exitButton,
      @NonNull RelativeLayout llSlide, @NonNull Button resumeButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.llSlide = llSlide;
    this.resumeButton = resumeButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The RecyclerView passes itself as parent, so the root gets RecyclerView.LayoutParams here
    // even though it is not attached.
    View root = inflater.inflate(R.layout.slide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // ll_slide is the root, so it is cast rather than looked up and has no null check.
      RelativeLayout llSlide = (RelativeLayout) rootView;

      id = R.id.resume_button;
      Button resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SlideItemBinding((RelativeLayout) rootView, exitButton, llSlide, resumeButton,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
