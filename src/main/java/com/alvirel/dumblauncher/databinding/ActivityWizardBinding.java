/*
 * Binds the activity_wizard layout to two TextViews, tv_next and tv_previous, and an
 * AdvancedViewPager. The inflate overloads feed bind, which resolves the three IDs in order. It
 * builds an immutable holder, or throws naming the first missing ID.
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

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.views.AdvancedViewPager;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrevious;

  /**
   * Typed as AdvancedViewPager, so the view under R.id.vp must be that class or a subclass, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final AdvancedViewPager vp;

  /**
   * Only bind calls this, once all three views are found.
   */
  private ActivityWizardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNext,
      @NonNull TextView tvPrevious, @NonNull AdvancedViewPager vp) {
    this.rootView = rootView;
    this.tvNext = tvNext;
    this.tvPrevious = tvPrevious;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break leaves it on the failing ID.
    int id;
    missingId: {
      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_previous;
      TextView tvPrevious = rootView.findViewById(id);
      if (tvPrevious == null) {
        break missingId;
      }

      id = R.id.vp;
      AdvancedViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityWizardBinding((ConstraintLayout) rootView, tvNext, tvPrevious, vp);
    }
    // Example: a layout with tv_next but no tv_previous stops at the second lookup and reports
    // R.id.tv_previous by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
