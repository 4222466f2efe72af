/*
 * Gives typed access to an app sync list layout rooted at a ConstraintLayout: a
 * SyncingFloatingActionButton, a CardView, a progress bar, a RecyclerView and two text views.
 * inflate builds the layout and passes the root to bind, which finds the six children in a fixed
 * order and constructs the binding only once all are present. The fields are final, so a binding
 * keeps pointing at the same views for its whole life.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.views.SyncingFloatingActionButton;

public final class FragmentAppsSyncListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SyncingFloatingActionButton btnSync;

  @NonNull
  public final CardView cvSync;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSyncText;

  @NonNull
  public final TextView tvTitle;

  private FragmentAppsSyncListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SyncingFloatingActionButton btnSync, @NonNull CardView cvSync,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull TextView tvSyncText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.cvSync = cvSync;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvSyncText = tvSyncText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so bind gets the layout root; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_apps_sync_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsSyncListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_sync to tv_title; the first null breaks out with id still naming that
    // view, so a missing pb_loading yields a message built from R.id.pb_loading.
    missingId: {
      id = R.id.btn_sync;
      // findViewById is generic, so its result is cast to SyncingFloatingActionButton here; a view
      // with this ID but another type throws ClassCastException instead of taking the missing-view
      // path.
      SyncingFloatingActionButton btnSync = rootView.findViewById(id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.cv_sync;
      CardView cvSync = rootView.findViewById(id);
      if (cvSync == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_sync_text;
      TextView tvSyncText = rootView.findViewById(id);
      if (tvSyncText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAppsSyncListBinding((ConstraintLayout) rootView, btnSync, cvSync, pbLoading,
          rvList, tvSyncText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
