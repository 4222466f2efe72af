/*
 * Gives typed access to the views of the activity_about layout. Both inflate overloads build the
 * tree from R.layout.activity_about and pass its root to bind. bind looks up each required child
 * by id, in a fixed order, and builds the binding only when all ten are found. If one is missing,
 * bind throws a NullPointerException naming that id's resource. The root must be a
 * ConstraintLayout, because bind casts it.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnChangelogs;

  @NonNull
  public final MaterialButton btnOpenSource;

  @NonNull
  public final TextView ivAppIcon;

  @NonNull
  public final TextView tvAppreciation;

  @NonNull
  public final TextView tvDesigner;

  @NonNull
  public final TextView tvDesignerName;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvProgrammer;

  @NonNull
  public final TextView tvProgrammerName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * found in the layout.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnChangelogs, @NonNull MaterialButton btnOpenSource,
      @NonNull TextView ivAppIcon, @NonNull TextView tvAppreciation, @NonNull TextView tvDesigner,
      @NonNull TextView tvDesignerName, @NonNull TextView tvEmail, @NonNull TextView tvProgrammer,
      @NonNull TextView tvProgrammerName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnChangelogs = btnChangelogs;
    this.btnOpenSource = btnOpenSource;
    this.ivAppIcon = ivAppIcon;
    this.tvAppreciation = tvAppreciation;
    this.tvDesigner = tvDesigner;
    this.tvDesignerName = tvDesignerName;
    this.tvEmail = tvEmail;
    this.tvProgrammer = tvProgrammer;
    this.tvProgrammerName = tvProgrammerName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout itself rather than the parent, and the parent only
    // supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block while id still holds the id that failed, so
    // the code after the block reports that view and no other.
    missingId: {
      id = R.id.btn_changelogs;
      MaterialButton btnChangelogs = rootView.findViewById(id);
      if (btnChangelogs == null) {
        break missingId;
      }

      id = R.id.btn_open_source;
      MaterialButton btnOpenSource = rootView.findViewById(id);
      if (btnOpenSource == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      TextView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_appreciation;
      TextView tvAppreciation = rootView.findViewById(id);
      if (tvAppreciation == null) {
        break missingId;
      }

      id = R.id.tv_designer;
      TextView tvDesigner = rootView.findViewById(id);
      if (tvDesigner == null) {
        break missingId;
      }

      id = R.id.tv_designer_name;
      TextView tvDesignerName = rootView.findViewById(id);
      if (tvDesignerName == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_programmer;
      TextView tvProgrammer = rootView.findViewById(id);
      if (tvProgrammer == null) {
        break missingId;
      }

      id = R.id.tv_programmer_name;
      TextView tvProgrammerName = rootView.findViewById(id);
      if (tvProgrammerName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnChangelogs, btnOpenSource,
          ivAppIcon, tvAppreciation, tvDesigner, tvDesignerName, tvEmail, tvProgrammer,
          tvProgrammerName, tvVersion);
    }
    // getResourceName turns the int id into its resource name for the message. For example, if
    // tv_email is absent, the message ends with a name ending in id/tv_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
