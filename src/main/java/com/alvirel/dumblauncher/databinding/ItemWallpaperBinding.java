/*
 * Binds the item_wallpaper layout to typed fields: a ConstraintLayout holding three image views, a
 * progress indicator, a name label and a plain mask view. bind walks these six ids in field order.
 * On the first one not found, it throws a NullPointerException whose message carries that id's
 * resource name, so a binding is built only when every view is present. Both inflate overloads
 * produce the tree from the layout resource and hand its root to bind.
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

import com.google.android.material.progressindicator.ProgressIndicator;
import com.alvirel.dumblauncher.R;

public final class ItemWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCurrent;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final ProgressIndicator progress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vMask;

  private ItemWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCurrent, @NonNull ImageView ivWallpaper,
      @NonNull ProgressIndicator progress, @NonNull TextView tvName, @NonNull View vMask) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCurrent = ivCurrent;
    this.ivWallpaper = ivWallpaper;
    this.progress = progress;
    this.tvName = tvName;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind then casts to
    // ConstraintLayout. Attaching is left to the branch below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_current;
      ImageView ivCurrent = rootView.findViewById(id);
      if (ivCurrent == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = rootView.findViewById(id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.progress;
      // The located view is cast to the Material ProgressIndicator type on assignment. A view of
      // another class under this id therefore throws a ClassCastException rather than reporting a
      // missing id.
      ProgressIndicator progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // This field is typed as plain View, so any view class with the v_mask id satisfies this
      // lookup.
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      return new ItemWallpaperBinding((ConstraintLayout) rootView, ivCheck, ivCurrent, ivWallpaper,
          progress, tvName, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
