/*
 * Gives typed access to the activity_group_manager layout: two buttons, four cards, three image
 * views, two RecyclerViews and a text view, plus the root itself. inflate builds the tree and
 * passes its root to bind. bind finds twelve children by id in a fixed order and also exposes the
 * root as the constraint field. It throws a NullPointerException naming the first child that is
 * missing. The root must be a ConstraintLayout, since bind casts it twice.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alvirel.dumblauncher.R;

public final class ActivityGroupManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final MaterialButton btnRemove;

  @NonNull
  public final CardView cardNew;

  @NonNull
  public final CardView cardRemove;

  /**
   * Not found by id; it is the same object as rootView, so getRoot() and this field return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final CardView cvActions;

  @NonNull
  public final CardView cvBottomActions;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final TextView tvSelections;

  /**
   * Private; bind is the only caller, and it passes the root both as rootView and as constraint.
   */
  private ActivityGroupManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull MaterialButton btnRemove,
      @NonNull CardView cardNew, @NonNull CardView cardRemove, @NonNull ConstraintLayout constraint,
      @NonNull CardView cvActions, @NonNull CardView cvBottomActions, @NonNull ImageView ivClear,
      @NonNull ImageView ivColor, @NonNull ImageView ivDelete, @NonNull RecyclerView rvApps,
      @NonNull RecyclerView rvGroups, @NonNull TextView tvSelections) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnRemove = btnRemove;
    this.cardNew = cardNew;
    this.cardRemove = cardRemove;
    this.constraint = constraint;
    this.cvActions = cvActions;
    this.cvBottomActions = cvBottomActions;
    this.ivClear = ivClear;
    this.ivColor = ivColor;
    this.ivDelete = ivDelete;
    this.rvApps = rvApps;
    this.rvGroups = rvGroups;
    this.tvSelections = tvSelections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back for bind; attaching is manual below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup exits this block early with id set to the failed id; only a complete run
    // reaches the constructor call.
    missingId: {
      id = R.id.btn_add;
      MaterialButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      MaterialButton btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.card_new;
      CardView cardNew = rootView.findViewById(id);
      if (cardNew == null) {
        break missingId;
      }

      id = R.id.card_remove;
      CardView cardRemove = rootView.findViewById(id);
      if (cardRemove == null) {
        break missingId;
      }

      // The root layout itself is exposed as "constraint"
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      // The root was cast before this lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException after just four lookups, before any later missing id can be reported.
      id = R.id.cv_actions;
      CardView cvActions = rootView.findViewById(id);
      if (cvActions == null) {
        break missingId;
      }

      id = R.id.cv_bottom_actions;
      CardView cvBottomActions = rootView.findViewById(id);
      if (cvBottomActions == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = rootView.findViewById(id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = rootView.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tv_selections;
      TextView tvSelections = rootView.findViewById(id);
      if (tvSelections == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast here repeats the earlier one,
      // so constraint and the first argument are the same instance.
      return new ActivityGroupManagerBinding((ConstraintLayout) rootView, btnAdd, btnRemove, cardNew,
          cardRemove, constraint, cvActions, cvBottomActions, ivClear, ivColor, ivDelete, rvApps,
          rvGroups, tvSelections);
    }
    // Turns the id left by the failed lookup into its resource name, so a missing rv_groups gives
    // a message ending in id/rv_groups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
