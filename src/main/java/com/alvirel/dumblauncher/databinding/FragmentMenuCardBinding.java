/*
 * Binds the fragment_menu_card layout, whose root is a FrameLayout rather than a ConstraintLayout,
 * to a FlowLayout and two text views. inflate creates the tree and delegates to bind, which either
 * finds all three views or throws an exception naming the first id it could not resolve.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.alvirel.dumblauncher.R;

public final class FragmentMenuCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlowLayout flMost;

  @NonNull
  public final TextView tvGroups;

  @NonNull
  public final TextView tvSettings;

  /**
   * Private, so every instance comes out of bind with all three views present.
   */
  private FragmentMenuCardBinding(@NonNull FrameLayout rootView, @NonNull FlowLayout flMost,
      @NonNull TextView tvGroups, @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.flMost = flMost;
    this.tvGroups = tvGroups;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is invoked on it without a check.
   */
  @NonNull
  public static FragmentMenuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is fl_most, tv_groups, tv_settings; a missing fl_most is reported even if the other two
   * are also absent.
   */
  @NonNull
  public static FragmentMenuCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_most;
      FlowLayout flMost = rootView.findViewById(id);
      if (flMost == null) {
        break missingId;
      }

      id = R.id.tv_groups;
      TextView tvGroups = rootView.findViewById(id);
      if (tvGroups == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root, matching getRoot's return type; any other root type
      // throws ClassCastException.
      return new FragmentMenuCardBinding((FrameLayout) rootView, flMost, tvGroups, tvSettings);
    }
    // id is whatever the failed lookup last assigned, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
