/*
 * Binds fragment_widget_host: three floating buttons, a RecyclerView and a tip text, each found by
 * id once and kept in a final field. Both inflate forms hand the new view to bind. bind checks the
 * ids in the order fab_add, fab_dial, fab_message, list, tv_tip and stops at the first missing one
 * with a NullPointerException carrying its resource name.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the five views of fragment_widget_host; every field is non-null once bind returns.
 */
public final class FragmentWidgetHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabDial;

  @NonNull
  public final FloatingActionButton fabMessage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvTip;

  private FragmentWidgetHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabDial,
      @NonNull FloatingActionButton fabMessage, @NonNull RecyclerView list,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabDial = fabDial;
    this.fabMessage = fabMessage;
    this.list = list;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view stays detached, and its root layout_
    // attributes are not applied, since no parent produces layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_widget_host, parent, false);
    // addView comes after inflating with attach false, so the view is added once and bind receives
    // the layout's own root. Inflating with attach true would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetHostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every break leaves the block with id set to the lookup that failed; only a full pass reaches
    // the return.
    missingId: {
      id = R.id.fab_add;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_dial;
      FloatingActionButton fabDial = rootView.findViewById(id);
      if (fabDial == null) {
        break missingId;
      }

      id = R.id.fab_message;
      FloatingActionButton fabMessage = rootView.findViewById(id);
      if (fabMessage == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast fails with ClassCastException even
      // though all ids were found.
      return new FragmentWidgetHostBinding((ConstraintLayout) rootView, fabAdd, fabDial,
          fabMessage, list, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
