/*
 * Wraps the inflated shop_item layout so callers reach its four child views as typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes it to bind,
 * which finds each child by ID under the given root. The binding is built only when every lookup
 * succeeds; otherwise bind throws a NullPointerException naming the missing ID, so no partly bound
 * object is returned.
 */
package com.mivania.ludokotlin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivania.ludokotlin.R;

/**
 * Holds the views of R.layout.shop_item, one pack in the shop list: its picture (coins, also used
 * for gem packs), the amount, the bonus and the buy button. All four are required.
 */
public final class ShopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView numText;

  private ShopItemBinding(@NonNull LinearLayout rootView, @NonNull Button buyButton,
      @NonNull ImageView coins, @NonNull TextView extra, @NonNull TextView numText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.coins = coins;
    this.extra = extra;
    this.numText = numText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater give the root layout params that
    // suit that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.shop_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopItemBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; any other root throws ClassCastException
      // here, even after all four lookups succeeded.
      return new ShopItemBinding((LinearLayout) rootView, buyButton, coins, extra, numText);
    }
    // getResourceName turns the numeric ID into its full resource name, so if only the last lookup
    // failed the message ends in id/num_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
