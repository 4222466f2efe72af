/*
 * Inflates or wraps the fragment_search_history_sync layout and exposes the same set of eight
 * views that the groups sync list binding uses: a sync button, a card, a progress bar, a list and
 * four text views. Each inflate overload hands the new tree to bind. bind resolves every id in a
 * fixed order and returns a fully set instance only when all of them are found; otherwise it
 * throws an exception naming the first missing id. The root must be a ConstraintLayout, and all
 * references are final once constructed.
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

public final class FragmentSearchHistorySyncBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, so callers use the ViewBinding contract to attach the whole
   * layout.
   */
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

  @NonNull
  public final TextView tvTitleLocal;

  @NonNull
  public final TextView tvTitleRemote;

  /**
   * Private, so the only instances are the ones bind creates after every one of the eight lookups
   * has returned a view.
   */
  private FragmentSearchHistorySyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull SyncingFloatingActionButton btnSync, @NonNull CardView cvSync,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull TextView tvSyncText,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleLocal, @NonNull TextView tvTitleRemote) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.cvSync = cvSync;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvSyncText = tvSyncText;
    this.tvTitle = tvTitle;
    this.tvTitleLocal = tvTitleLocal;
    this.tvTitleRemote = tvTitleRemote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistorySyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; when attachToParent is true, addView is called on
   * parent, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentSearchHistorySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_history_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order is btn_sync, cv_sync, pb_loading, rv_list, tv_sync_text, tv_title,
   * tv_title_local, tv_title_remote. With pb_loading and tv_title_remote both absent, the
   * exception reports pb_loading.
   */
  @NonNull
  public static FragmentSearchHistorySyncBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_sync;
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

      id = R.id.tv_title_local;
      TextView tvTitleLocal = rootView.findViewById(id);
      if (tvTitleLocal == null) {
        break missingId;
      }

      id = R.id.tv_title_remote;
      TextView tvTitleRemote = rootView.findViewById(id);
      if (tvTitleRemote == null) {
        break missingId;
      }

      // A root of any other type than ConstraintLayout throws ClassCastException here, even though
      // all children were found.
      return new FragmentSearchHistorySyncBinding((ConstraintLayout) rootView, btnSync, cvSync,
          pbLoading, rvList, tvSyncText, tvTitle, tvTitleLocal, tvTitleRemote);
    }
    // id keeps the value from the failed lookup, and getResourceName turns it into the
    // package:id/name form shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
