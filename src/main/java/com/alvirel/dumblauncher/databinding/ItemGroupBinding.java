/*
 * Binds the item_group layout, whose root is a CardView, and exposes that root twice, as rootView
 * and as the public card field, plus one name label. bind casts the root first and then looks up
 * the label. When the label is absent it throws a NullPointerException with the label's resource
 * name.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView tvName;

  private ItemGroupBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.card = card;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is added to it only in the step below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // The root view itself is the card.
    CardView card = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // card and the cast root are the same object, so getRoot() and card always refer to one
      // view.
      return new ItemGroupBinding((CardView) rootView, card, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
