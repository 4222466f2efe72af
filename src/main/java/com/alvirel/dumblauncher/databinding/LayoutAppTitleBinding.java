/*
 * Binds the layout_app_title views, an icon and two labels, directly under a parent the caller
 * supplies instead of under a root of their own. inflate inflates the layout into parent and binds
 * against parent, so getRoot returns that parent. bind looks up iv_icon, tv_name and tv_pkg in
 * turn and throws a NullPointerException naming the first one missing.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class LayoutAppTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPkg;

  private LayoutAppTitleBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName, @NonNull TextView tvPkg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPkg = tvPkg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind receives parent itself rather than the
    // layout's root.
    inflater.inflate(R.layout.layout_app_title, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAppTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      return new LayoutAppTitleBinding(rootView, ivIcon, tvName, tvPkg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
