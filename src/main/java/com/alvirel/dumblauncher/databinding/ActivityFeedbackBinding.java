/*
 * Gives typed access to the activity_feedback layout, whose root is a CoordinatorLayout. The
 * layout holds an app bar, a toolbar, a progress indicator, and three text input fields, each with
 * its own edit text. inflate creates the tree and hands the root to bind. bind looks up all nine
 * children in order, builds the binding only when every one is present, and otherwise throws a
 * NullPointerException naming the first id it failed to find.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.ProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvirel.dumblauncher.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ProgressIndicator progress;

  @NonNull
  public final TextInputEditText tietContent;

  @NonNull
  public final TextInputEditText tietEmail;

  @NonNull
  public final TextInputEditText tietTitle;

  @NonNull
  public final TextInputLayout tilContent;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all nine views already found; the fields can
   * therefore be used without null checks.
   */
  private ActivityFeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ProgressIndicator progress, @NonNull TextInputEditText tietContent,
      @NonNull TextInputEditText tietEmail, @NonNull TextInputEditText tietTitle,
      @NonNull TextInputLayout tilContent, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.progress = progress;
    this.tietContent = tietContent;
    this.tietEmail = tietEmail;
    this.tietTitle = tietTitle;
    this.tilContent = tilContent;
    this.tilEmail = tilEmail;
    this.tilTitle = tilTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, not the parent, which bind needs because
    // it casts that root to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // If attachToParent is true but parent is null, addView is called on null, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a search returns null and breaks out of the
    // block, id holds the id that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressIndicator progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tiet_content;
      TextInputEditText tietContent = rootView.findViewById(id);
      if (tietContent == null) {
        break missingId;
      }

      id = R.id.tiet_email;
      TextInputEditText tietEmail = rootView.findViewById(id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tiet_title;
      TextInputEditText tietTitle = rootView.findViewById(id);
      if (tietTitle == null) {
        break missingId;
      }

      id = R.id.til_content;
      TextInputLayout tilContent = rootView.findViewById(id);
      if (tilContent == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_title;
      TextInputLayout tilTitle = rootView.findViewById(id);
      if (tilTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException for any other root type, and it
      // happens only after all nine views are found.
      return new ActivityFeedbackBinding((CoordinatorLayout) rootView, appbar, progress,
          tietContent, tietEmail, tietTitle, tilContent, tilEmail, tilTitle, toolbar);
    }
    // Converts the failed id into its resource name for the message. For example, a missing
    // til_title gives a message ending in id/til_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
