/*
 * Gives typed access to an app detail card layout rooted at a ConstraintLayout, holding three
 * image views, a RecyclerView of shortcuts and five text views. inflate builds the layout and
 * passes its root to bind, which finds all nine children by ID in a fixed order and only then
 * calls the private constructor, so a returned binding never holds a null view. Callers keep the
 * binding and reach views through its public final fields, which do not change after construction.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class FragmentAppDetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivUninstall;

  @NonNull
  public final RecyclerView rvShortcuts;

  @NonNull
  public final TextView tvAddTo;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPkg;

  private FragmentAppDetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivInfo, @NonNull ImageView ivUninstall,
      @NonNull RecyclerView rvShortcuts, @NonNull TextView tvAddTo, @NonNull TextView tvFav,
      @NonNull TextView tvHide, @NonNull TextView tvName, @NonNull TextView tvPkg) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivInfo = ivInfo;
    this.ivUninstall = ivUninstall;
    this.rvShortcuts = rvShortcuts;
    this.tvAddTo = tvAddTo;
    this.tvFav = tvFav;
    this.tvHide = tvHide;
    this.tvName = tvName;
    this.tvPkg = tvPkg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and leaves the root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind receives the card's root rather than a
    // parent; when attachToParent is true the root is added afterwards, and a null parent then
    // throws.
    View root = inflater.inflate(R.layout.fragment_app_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppDetailCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first missing view, so only one ID is reported even when several are
    // absent; for example, if both tv_fav and tv_name are missing, id holds R.id.tv_fav at the
    // break.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_uninstall;
      ImageView ivUninstall = rootView.findViewById(id);
      if (ivUninstall == null) {
        break missingId;
      }

      id = R.id.rv_shortcuts;
      // The RecyclerView is only located here; bind sets no adapter or layout manager on it.
      RecyclerView rvShortcuts = rootView.findViewById(id);
      if (rvShortcuts == null) {
        break missingId;
      }

      id = R.id.tv_add_to;
      TextView tvAddTo = rootView.findViewById(id);
      if (tvAddTo == null) {
        break missingId;
      }

      id = R.id.tv_fav;
      TextView tvFav = rootView.findViewById(id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      TextView tvHide = rootView.findViewById(id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pkg;
      TextView tvPkg = rootView.findViewById(id);
      if (tvPkg == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException here even though every child was found.
      return new FragmentAppDetailCardBinding((ConstraintLayout) rootView, ivAppIcon, ivInfo,
          ivUninstall, rvShortcuts, tvAddTo, tvFav, tvHide, tvName, tvPkg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
