/*
 * Binds the fragment_recent_wizard layout to five radio buttons and two text views under a
 * ConstraintLayout root. inflate produces the tree and delegates to bind, which resolves each id
 * in a fixed order and either constructs the binding or throws on the first id that yields no
 * view. Fields are set once in the private constructor and never change.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class FragmentRecentWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rb10 through rb30 each hold the view with the matching id, rb_10 through rb_30.
   */
  @NonNull
  public final RadioButton rb10;

  @NonNull
  public final RadioButton rb15;

  @NonNull
  public final RadioButton rb20;

  @NonNull
  public final RadioButton rb25;

  @NonNull
  public final RadioButton rb30;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private FragmentRecentWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rb10, @NonNull RadioButton rb15, @NonNull RadioButton rb20,
      @NonNull RadioButton rb25, @NonNull RadioButton rb30, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rb10 = rb10;
    this.rb15 = rb15;
    this.rb20 = rb20;
    this.rb25 = rb25;
    this.rb30 = rb30;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so a non-null parent only shapes the layout parameters;
   * attachToParent true then calls addView on parent, which must not be null.
   */
  @NonNull
  public static FragmentRecentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recent_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go rb_10, rb_15, rb_20, rb_25, rb_30, tv_description, tv_title. For example, if rb_20
   * and tv_title are both missing, the exception names rb_20, and tv_title is never checked.
   */
  @NonNull
  public static FragmentRecentWizardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rb_10;
      RadioButton rb10 = rootView.findViewById(id);
      if (rb10 == null) {
        break missingId;
      }

      id = R.id.rb_15;
      RadioButton rb15 = rootView.findViewById(id);
      if (rb15 == null) {
        break missingId;
      }

      id = R.id.rb_20;
      RadioButton rb20 = rootView.findViewById(id);
      if (rb20 == null) {
        break missingId;
      }

      id = R.id.rb_25;
      RadioButton rb25 = rootView.findViewById(id);
      if (rb25 == null) {
        break missingId;
      }

      id = R.id.rb_30;
      RadioButton rb30 = rootView.findViewById(id);
      if (rb30 == null) {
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

      // The root cast comes after every lookup, so a root of the wrong type is reported as
      // ClassCastException, not as a missing view.
      return new FragmentRecentWizardBinding((ConstraintLayout) rootView, rb10, rb15, rb20, rb25,
          rb30, tvDescription, tvTitle);
    }
    // id still holds the failed lookup's value, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
