/*
 * Binds the activity_wallpaper layout to six typed views: app bar, collapsing toolbar layout,
 * image view, SwipeRefreshLayout, RecyclerView and toolbar. Inflation hands the tree to bind,
 * which looks up the six IDs in a fixed order. It builds one immutable holder, or throws naming
 * the first missing ID. getRoot gives back the CoordinatorLayout root.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alvirel.dumblauncher.R;

public final class ActivityWallpaperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * All six public fields are final and non-null once constructed, and each refers to a view found
   * under rootView.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapse;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvWallpapers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; bind is the only caller and passes only views it found.
   */
  private ActivityWallpaperBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapse,
      @NonNull ImageView ivWallpaper, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvWallpapers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapse = collapse;
    this.ivWallpaper = ivWallpaper;
    this.refresh = refresh;
    this.rvWallpapers = rvWallpapers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; attaching happens in the branch below, so the method
    // still returns the layout root.
    View root = inflater.inflate(R.layout.activity_wallpaper, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id set to the ID that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapse;
      CollapsingToolbarLayout collapse = rootView.findViewById(id);
      if (collapse == null) {
        break missingId;
      }

      // Views are searched in field order, so a missing iv_wallpaper is reported even when refresh
      // or rv_wallpapers are missing too.
      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = rootView.findViewById(id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_wallpapers;
      RecyclerView rvWallpapers = rootView.findViewById(id);
      if (rvWallpapers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view is taken as the appcompat Toolbar, so a MaterialToolbar in the layout also passes; any
      // other type throws ClassCastException.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast fails with ClassCastException when the root is not a CoordinatorLayout.
      return new ActivityWallpaperBinding((CoordinatorLayout) rootView, appbar, collapse, ivWallpaper,
          refresh, rvWallpapers, toolbar);
    }
    // Turns the numeric ID into its resource name, e.g. one ending in id/refresh when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
