/*
 * Wraps a page layout whose only element is a PagerGridLayout, exposing it both as the root and as
 * grid. There are no child lookups, so bind only checks for null and casts.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.app.launcher.PagerGridLayout;

public final class FragmentAppsPageBinding implements ViewBinding {
  @NonNull
  private final PagerGridLayout rootView;

  @NonNull
  public final PagerGridLayout grid;

  private FragmentAppsPageBinding(@NonNull PagerGridLayout rootView,
      @NonNull PagerGridLayout grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  @NonNull
  public PagerGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_apps_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsPageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and yield a binding with null
    // fields; instead the call fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // grid and getRoot() return the same object; a root of another type throws ClassCastException.
    PagerGridLayout grid = (PagerGridLayout) rootView;

    return new FragmentAppsPageBinding((PagerGridLayout) rootView, grid);
  }
}
