/*
 * Binds the widget_number_password layout, a ConstraintLayout keypad of ten digit buttons and one
 * confirm button, to typed fields. The digit fields cv0 to cv9 match ids cv_0 to cv_9, and cvOk is
 * typed as a MaterialButton while the digits are plain Buttons. bind checks the ids in order, 0
 * through 9 and then ok, and stops at the first missing one to throw a NullPointerException that
 * names it. For example, a layout lacking cv_3 fails on that id even if later ones are also
 * absent. Both inflate overloads route through bind.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alvirel.dumblauncher.R;

public final class WidgetNumberPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cv0;

  @NonNull
  public final Button cv1;

  @NonNull
  public final Button cv2;

  @NonNull
  public final Button cv3;

  @NonNull
  public final Button cv4;

  @NonNull
  public final Button cv5;

  @NonNull
  public final Button cv6;

  @NonNull
  public final Button cv7;

  @NonNull
  public final Button cv8;

  @NonNull
  public final Button cv9;

  @NonNull
  public final MaterialButton cvOk;

  /**
   * Only bind calls this private constructor, so the fields are set once from lookups that have
   * already been checked.
   */
  private WidgetNumberPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button cv0,
      @NonNull Button cv1, @NonNull Button cv2, @NonNull Button cv3, @NonNull Button cv4,
      @NonNull Button cv5, @NonNull Button cv6, @NonNull Button cv7, @NonNull Button cv8,
      @NonNull Button cv9, @NonNull MaterialButton cvOk) {
    this.rootView = rootView;
    this.cv0 = cv0;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.cv3 = cv3;
    this.cv4 = cv4;
    this.cv5 = cv5;
    this.cv6 = cv6;
    this.cv7 = cv7;
    this.cv8 = cv8;
    this.cv9 = cv9;
    this.cvOk = cvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNumberPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the keypad detached from any parent and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNumberPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params. It joins parent in the branch below
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_number_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNumberPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cv_0;
      Button cv0 = rootView.findViewById(id);
      if (cv0 == null) {
        break missingId;
      }

      id = R.id.cv_1;
      Button cv1 = rootView.findViewById(id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv_2;
      Button cv2 = rootView.findViewById(id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.cv_3;
      Button cv3 = rootView.findViewById(id);
      if (cv3 == null) {
        break missingId;
      }

      id = R.id.cv_4;
      Button cv4 = rootView.findViewById(id);
      if (cv4 == null) {
        break missingId;
      }

      id = R.id.cv_5;
      Button cv5 = rootView.findViewById(id);
      if (cv5 == null) {
        break missingId;
      }

      id = R.id.cv_6;
      Button cv6 = rootView.findViewById(id);
      if (cv6 == null) {
        break missingId;
      }

      id = R.id.cv_7;
      Button cv7 = rootView.findViewById(id);
      if (cv7 == null) {
        break missingId;
      }

      id = R.id.cv_8;
      Button cv8 = rootView.findViewById(id);
      if (cv8 == null) {
        break missingId;
      }

      id = R.id.cv_9;
      Button cv9 = rootView.findViewById(id);
      if (cv9 == null) {
        break missingId;
      }

      id = R.id.cv_ok;
      // Assigning to MaterialButton casts the found view, so a plain Button under cv_ok raises a
      // ClassCastException instead of the missing-id error.
      MaterialButton cvOk = rootView.findViewById(id);
      if (cvOk == null) {
        break missingId;
      }

      // All eleven buttons are non-null here, since each lookup above breaks out on null before
      // this constructor call.
      return new WidgetNumberPasswordBinding((ConstraintLayout) rootView, cv0, cv1, cv2, cv3, cv4,
          cv5, cv6, cv7, cv8, cv9, cvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
