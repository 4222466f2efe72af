/*
 * Gives typed access to a groups card layout rooted at a ConstraintLayout, with a CardView, a
 * FloatingActionButton, a RecyclerView of groups and a text view. inflate builds the layout and
 * passes its root to bind, which finds the four children in order and calls the private
 * constructor only when none is missing, so the public final fields are never null.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvirel.dumblauncher.R;

public final class FragmentGroupsCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvEmpty;

  @NonNull
  public final FloatingActionButton fabNew;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvEmpty;

  private FragmentGroupsCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvEmpty,
      @NonNull FloatingActionButton fabNew, @NonNull RecyclerView rvGroups,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.cvEmpty = cvEmpty;
    this.fabNew = fabNew;
    this.rvGroups = rvGroups;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root for bind; attaching is done
    // below and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_groups_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block makes each failed lookup jump to the error path with id set to the view
    // that failed; with cv_empty present but fab_new absent, the message names fab_new.
    missingId: {
      id = R.id.cv_empty;
      CardView cvEmpty = rootView.findViewById(id);
      if (cvEmpty == null) {
        break missingId;
      }

      id = R.id.fab_new;
      FloatingActionButton fabNew = rootView.findViewById(id);
      if (fabNew == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = rootView.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // lookup has succeeded.
      return new FragmentGroupsCardBinding((ConstraintLayout) rootView, cvEmpty, fabNew, rvGroups,
          tvEmpty);
    }
    // getResourceName turns the numeric ID into a "package:type/name" string, such as
    // com.alvirel.dumblauncher:id/tv_empty, and the message reports that string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
