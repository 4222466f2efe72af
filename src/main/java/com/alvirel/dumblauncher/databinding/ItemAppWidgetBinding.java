/*
 * Binds item_app_widget, whose root is an AppWidgetItemView, to its container frame, its action
 * row, and its delete and size texts. bind looks them up by id in that order and reports the first
 * absent one by resource name in a NullPointerException. inflate only puts creation, and optional
 * attaching, in front of bind.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.app.widgethost.AppWidgetItemView;

/**
 * Holds the views of item_app_widget, whose root is the AppWidgetItemView itself.
 */
public final class ItemAppWidgetBinding implements ViewBinding {
  @NonNull
  private final AppWidgetItemView rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSize;

  private ItemAppWidgetBinding(@NonNull AppWidgetItemView rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout llActions,
      @NonNull TextView tvDelete, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.container = container;
    this.llActions = llActions;
    this.tvDelete = tvDelete;
    this.tvSize = tvSize;
  }

  /**
   * Returns the AppWidgetItemView type itself, so callers reach its own methods without a cast.
   */
  @Override
  @NonNull
  public AppWidgetItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand means inflate returns the item itself, not parent, which
    // is what bind and the root cast need.
    View root = inflater.inflate(R.layout.item_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a layout with container and ll_actions but no tv_delete breaks at tv_delete, and
    // tv_size is never looked up.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is an AppWidgetItemView or a subclass of it.
      return new ItemAppWidgetBinding((AppWidgetItemView) rootView, container, llActions,
          tvDelete, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
