/*
 * Binds one row of the changelog list: a download button and the texts tv_changelog, tv_current,
 * tv_date and tv_version. bind finds each by id in that order. The first missing one ends the
 * lookups with a NullPointerException that names it. inflate creates the row and passes it to
 * bind.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

/**
 * Holds the views of item_changelog, one row of the changelogs list; every field is non-null once
 * bind returns.
 */
public final class ItemChangelogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final TextView tvChangelog;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvVersion;

  private ItemChangelogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDownload,
      @NonNull TextView tvChangelog, @NonNull TextView tvCurrent, @NonNull TextView tvDate,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.tvChangelog = tvChangelog;
    this.tvCurrent = tvCurrent;
    this.tvDate = tvDate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout_ attributes are dropped, since no parent supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to build layout params here; the add below is the only
    // attachment.
    View root = inflater.inflate(R.layout.item_changelog, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangelogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress, so after a break it names the missing view.
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tv_changelog;
      TextView tvChangelog = rootView.findViewById(id);
      if (tvChangelog == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all five ids resolved; a root that is not a ConstraintLayout then fails
      // the cast with ClassCastException.
      return new ItemChangelogBinding((ConstraintLayout) rootView, btnDownload, tvChangelog,
          tvCurrent, tvDate, tvVersion);
    }
    // For a row without tv_date the message reads Missing required view with ID:
    // com.alvirel.dumblauncher:id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
