/*
 * Inflates or wraps the fragment_groups_sync_list layout and exposes its eight child views as
 * typed, non-null fields, so callers do not repeat view lookups. Both inflate overloads end in
 * bind, and bind is the only code that calls the private constructor. bind looks up each id in
 * turn and either returns a fully populated instance or throws an exception that names the first
 * id it could not find. The instance holds only these view references, all fixed at construction,
 * and the root must be a ConstraintLayout because bind casts it.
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

public final class FragmentGroupsSyncListBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, so callers reach the whole layout through the
   * ViewBinding contract rather than this field.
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
   * Private, so every instance comes from bind after all eight lookups have succeeded, which is
   * what lets each field be marked non-null.
   */
  private FragmentGroupsSyncListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentGroupsSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so a non-null parent only supplies layout parameters, then
   * adds the view itself when attachToParent is true. A true attachToParent therefore needs a
   * non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentGroupsSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_groups_sync_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, and the fixed lookup order decides which
   * id is reported when several are missing. For example, if both cv_sync and tv_title are absent,
   * btn_sync is found first, cv_sync fails next, and the exception names cv_sync.
   */
  @NonNull
  public static FragmentGroupsSyncListBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child has been found.
      return new FragmentGroupsSyncListBinding((ConstraintLayout) rootView, btnSync, cvSync,
          pbLoading, rvList, tvSyncText, tvTitle, tvTitleLocal, tvTitleRemote);
    }
    // Only reached through a break, so id still holds the last id tried, which is the missing one;
    // getResourceName turns it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
