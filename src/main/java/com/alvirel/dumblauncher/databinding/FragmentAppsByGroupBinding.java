/*
 * Gives typed access to a group card layout whose root is a CardView containing a RecyclerView of
 * apps and a text view. inflate builds the layout and then delegates to bind, which checks the two
 * children by ID before constructing the binding.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class FragmentAppsByGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final TextView tvName;

  private FragmentAppsByGroupBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull RecyclerView rvApps, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.card = card;
    this.rvApps = rvApps;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsByGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsByGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_apps_by_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsByGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is the root itself rather than a child found by ID, so it cannot be missing; because
      // this cast runs before any lookup, a root that is not a CardView throws ClassCastException
      // before the missing-view check is reached.
      CardView card = (CardView) rootView;

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The same root object is stored twice, so card and getRoot() return one view.
      return new FragmentAppsByGroupBinding((CardView) rootView, card, rvApps, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
