/*
 * Binds the fragment_search layout to typed fields: a search field, a clear icon, a FlowLayout,
 * two RecyclerViews, a label and the container views. inflate builds the tree and delegates to
 * bind. bind takes the root itself as the constraint field, then resolves the seven child ids in
 * order, returning a complete instance or throwing an exception that names the first id with no
 * view.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.alvirel.dumblauncher.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView: bind casts the root for this field and again for
   * rootView, and no separate id is looked up for it.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final FrameLayout cvSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FlowLayout flSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final TextView tvRecent;

  /**
   * Private, so the constraint and rootView arguments always arrive as the same root object from
   * bind.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull FrameLayout cvSearch,
      @NonNull EditText etSearch, @NonNull FlowLayout flSearch, @NonNull ImageView ivClear,
      @NonNull RecyclerView rvApps, @NonNull RecyclerView rvRecent, @NonNull TextView tvRecent) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.flSearch = flSearch;
    this.ivClear = ivClear;
    this.rvApps = rvApps;
    this.rvRecent = rvRecent;
    this.tvRecent = tvRecent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the inflated view to parent only when attachToParent is true, and parent must then be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run cv_search, et_search, fl_search, iv_clear, rv_apps, rv_recent, tv_recent. If
   * et_search and rv_recent are both absent, the exception names et_search.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child can be reported.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.cv_search;
      FrameLayout cvSearch = rootView.findViewById(id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FlowLayout flSearch = rootView.findViewById(id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      RecyclerView rvRecent = rootView.findViewById(id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = rootView.findViewById(id);
      if (tvRecent == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the earlier cast has succeeded.
      return new FragmentSearchBinding((ConstraintLayout) rootView, constraint, cvSearch, etSearch,
          flSearch, ivClear, rvApps, rvRecent, tvRecent);
    }
    // Reached only through a break, with id holding the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
