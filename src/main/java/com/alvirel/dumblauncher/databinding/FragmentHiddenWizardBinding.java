/*
 * Binds the fragment_hidden_wizard layout to typed fields: a checkbox, a NumberPasswordView and
 * three text views under a ConstraintLayout root. Both inflate overloads produce the view tree and
 * hand it to bind. bind checks the ids one by one, stops at the first absent view and throws, so
 * any instance it returns has every field set.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.app.password.NumberPasswordView;

public final class FragmentHiddenWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbEnable;

  @NonNull
  public final NumberPasswordView npv;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all five lookups have returned views.
   */
  private FragmentHiddenWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbEnable, @NonNull NumberPasswordView npv, @NonNull TextView tvDescription,
      @NonNull TextView tvDescription2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbEnable = cbEnable;
    this.npv = npv;
    this.tvDescription = tvDescription;
    this.tvDescription2 = tvDescription2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiddenWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the tree detached; the view is added by hand only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentHiddenWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hidden_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById returns a generic type that is cast to each declared field type. If a view with
   * the npv id exists but is not a NumberPasswordView, the result is a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public static FragmentHiddenWizardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_enable;
      CheckBox cbEnable = rootView.findViewById(id);
      if (cbEnable == null) {
        break missingId;
      }

      id = R.id.npv;
      NumberPasswordView npv = rootView.findViewById(id);
      if (npv == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      TextView tvDescription2 = rootView.findViewById(id);
      if (tvDescription2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a different root type fails only after all
      // children were found.
      return new FragmentHiddenWizardBinding((ConstraintLayout) rootView, cbEnable, npv,
          tvDescription, tvDescription2, tvTitle);
    }
    // Converts the int id left by the failed lookup into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
