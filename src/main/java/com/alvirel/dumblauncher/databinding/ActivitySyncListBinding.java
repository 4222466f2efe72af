/*
 * Ties the activity_sync_list layout to four typed view fields: an app bar, a tab bar, a toolbar
 * and a ViewPager2. inflate builds the view tree and passes it to bind, which resolves each ID in
 * turn. bind then builds the immutable holder, or throws naming the first absent ID. getRoot
 * returns the ConstraintLayout root for use as content.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.alvirel.dumblauncher.R;

public final class ActivitySyncListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TabLayout tabbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 vpSync;

  /**
   * Only bind calls this, after all four lookups return non-null views.
   */
  private ActivitySyncListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TabLayout tabbar, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 vpSync) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.tabbar = tabbar;
    this.toolbar = toolbar;
    this.vpSync = vpSync;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only lends layout params. The addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sync_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.tabbar;
      TabLayout tabbar = rootView.findViewById(id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_sync;
      ViewPager2 vpSync = rootView.findViewById(id);
      if (vpSync == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySyncListBinding((ConstraintLayout) rootView, appbar, tabbar, toolbar,
          vpSync);
    }
    // For example, a layout without vp_sync passes the first three lookups and leaves id at
    // R.id.vp_sync, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
