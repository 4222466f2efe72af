/*
 * Binds the set-number-password layout to typed fields: inflate builds the view tree detached,
 * attaches it to the parent only when asked and hands the root to bind, which looks up the
 * NumberPasswordView and either builds the binding or throws naming the missing id.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.app.password.NumberPasswordView;

/**
 * Wraps fragment_set_number_password, whose only bound child is npv. npv is non-null after bind.
 */
public final class FragmentSetNumberPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPasswordView npv;

  private FragmentSetNumberPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPasswordView npv) {
    this.rootView = rootView;
    this.npv = npv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNumberPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNumberPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned view is the layout's
    // own root and bind can cast it; parent must not be null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_set_number_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNumberPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.npv;
      NumberPasswordView npv = rootView.findViewById(id);
      if (npv == null) {
        break missingId;
      }

      // The cast needs the root of the bound view to be a ConstraintLayout; any other root type
      // throws a ClassCastException.
      return new FragmentSetNumberPasswordBinding((ConstraintLayout) rootView, npv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
