/*
 * Gives typed access to a wizard layout rooted at a ConstraintLayout with a MaterialButton and two
 * text views. inflate builds it and calls bind, which checks the three children by ID before the
 * private constructor runs.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alvirel.dumblauncher.R;

public final class FragmentDefaultLauncherWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSettings;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentDefaultLauncherWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSettings, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultLauncherWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultLauncherWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, which bind expects; addView then
    // attaches it only when asked, and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_default_launcher_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultLauncherWizardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error names the first missing child; if btn_settings is
    // absent, tv_description and tv_title are never searched.
    missingId: {
      id = R.id.btn_settings;
      MaterialButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all three views were found.
      return new FragmentDefaultLauncherWizardBinding((ConstraintLayout) rootView, btnSettings,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
