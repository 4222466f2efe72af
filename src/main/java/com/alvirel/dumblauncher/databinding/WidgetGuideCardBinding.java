/*
 * Binds the widget_guide_card layout's single text view after inflating the layout into a parent
 * the caller supplies, which then serves as the binding's root. A null parent is rejected up
 * front. bind throws a NullPointerException naming tv_text when that view cannot be found under
 * the given root.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class WidgetGuideCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvText;

  private WidgetGuideCardBinding(@NonNull View rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGuideCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a parent and no attach flag attaches the inflated views, so bind searches
    // parent and getRoot later returns it.
    inflater.inflate(R.layout.widget_guide_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetGuideCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new WidgetGuideCardBinding(rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
