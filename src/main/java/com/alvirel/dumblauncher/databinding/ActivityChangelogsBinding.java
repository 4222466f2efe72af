/*
 * Gives typed access to the views of the activity_changelogs layout: an app bar, a toolbar, a
 * swipe-refresh container and a RecyclerView. inflate builds the tree and hands the root to bind.
 * bind finds each of the four children by id and throws a NullPointerException naming the first
 * one that is absent. The root must be a ConstraintLayout.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.alvirel.dumblauncher.R;

public final class ActivityChangelogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvChangelogs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChangelogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvChangelogs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.refresh = refresh;
    this.rvChangelogs = rvChangelogs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangelogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangelogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching happens below
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_changelogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangelogsBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing: appbar is
    // checked first and toolbar last.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_changelogs;
      RecyclerView rvChangelogs = rootView.findViewById(id);
      if (rvChangelogs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other type, even after all four
      // lookups succeed.
      return new ActivityChangelogsBinding((ConstraintLayout) rootView, appbar, refresh,
          rvChangelogs, toolbar);
    }
    // The id still holds the failed lookup, and this converts it to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
