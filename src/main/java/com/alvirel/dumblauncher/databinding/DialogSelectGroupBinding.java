/*
 * Binds dialog_select_group to a RecyclerView and a title TextView under a ConstraintLayout root.
 * inflate hands the tree to bind, which checks both IDs. It builds an immutable holder, or throws
 * naming the missing one.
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

public final class DialogSelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind constructs it, with both views found.
   */
  private DialogSelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvGroups = rvGroups;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached; when attaching is asked for, it goes through addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the throw with id on the failed
    // lookup.
    missingId: {
      id = R.id.rv_groups;
      RecyclerView rvGroups = rootView.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectGroupBinding((ConstraintLayout) rootView, rvGroups, tvTitle);
    }
    // With rv_groups absent, the first lookup fails, tv_title is never looked up, and
    // R.id.rv_groups's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
