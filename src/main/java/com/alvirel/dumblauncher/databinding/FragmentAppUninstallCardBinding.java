/*
 * Gives typed access to an uninstall card layout rooted at a ConstraintLayout, with one image view
 * and five text views with IDs tv_cancel, tv_name, tv_ok, tv_pkg and tv_title. bind locates all
 * six children by ID and hands them to the private constructor only when none is missing. inflate
 * builds the layout and then calls bind, so both ways of getting a binding go through the same
 * checks.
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
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class FragmentAppUninstallCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUninstallIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPkg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so the only way to build a binding is through bind, which has already checked every
   * argument for null.
   */
  private FragmentAppUninstallCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUninstallIcon, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull TextView tvOk, @NonNull TextView tvPkg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivUninstallIcon = ivUninstallIcon;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvOk = tvOk;
    this.tvPkg = tvPkg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUninstallCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppUninstallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from the
    // parent, yet keeps the returned view as the card root that bind expects.
    View root = inflater.inflate(R.layout.fragment_app_uninstall_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppUninstallCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at a break it still holds the ID that failed; if
    // tv_ok is the first absent view, the message is built from R.id.tv_ok even though tv_pkg and
    // tv_title were never searched.
    missingId: {
      id = R.id.iv_uninstall_icon;
      ImageView ivUninstallIcon = rootView.findViewById(id);
      if (ivUninstallIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_pkg;
      TextView tvPkg = rootView.findViewById(id);
      if (tvPkg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAppUninstallCardBinding((ConstraintLayout) rootView, ivUninstallIcon,
          tvCancel, tvName, tvOk, tvPkg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
