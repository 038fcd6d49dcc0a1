/*
 * Holds typed references to the views of the dialog_login_reward layout, so callers can reach them
 * without repeated ID lookups. A caller gets an instance from inflate, which builds the layout
 * from its resource and then calls bind, or calls bind directly on a view tree that already
 * exists. bind resolves each required child ID in a fixed order and stops at the first one that is
 * absent, so a returned binding never holds a null view.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

public final class DialogLoginRewardBinding implements ViewBinding {
  /**
   * The view bind received. It is private and exposed through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView rewardNumber;

  @NonNull
  public final Button tapButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button watchButton;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogLoginRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ConstraintLayout bg, @NonNull Button closeButton,
      @NonNull ConstraintLayout container, @NonNull ImageView imageView4,
      @NonNull TextView rewardNumber, @NonNull Button tapButton, @NonNull TextView textView5,
      @NonNull TextView title, @NonNull Button watchButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.bg = bg;
    this.closeButton = closeButton;
    this.container = container;
    this.imageView4 = imageView4;
    this.rewardNumber = rewardNumber;
    this.tapButton = tapButton;
    this.textView5 = textView5;
    this.title = title;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout's own root, which is the
    // view bind needs, rather than the parent. When a parent is given, it still supplies layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.dialog_login_reward, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A failed lookup breaks out of the block
    // with id naming that view, and the lookups after it do not run. For example, if reward_number
    // is absent, the five earlier views resolve, the block exits there, and the exception names
    // reward_number.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.reward_number;
      TextView rewardNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumber == null) {
        break missingId;
      }

      id = R.id.tapButton;
      Button tapButton = ViewBindings.findChildViewById(rootView, id);
      if (tapButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_button;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogLoginRewardBinding((ConstraintLayout) rootView, banner, bg, closeButton,
          container, imageView4, rewardNumber, tapButton, textView5, title, watchButton);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
