/*
 * Binds the item_group_sync layout, a LinearLayout with a local and a remote text view, to typed
 * fields. Callers either inflate a new tree or hand an existing root to bind. Both paths look up
 * tv_local and then tv_remote, and a missing one stops the lookup and raises a
 * NullPointerException naming it.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class ItemGroupSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvRemote;

  private ItemGroupSyncBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLocal,
      @NonNull TextView tvRemote) {
    this.rootView = rootView;
    this.tvLocal = tvLocal;
    this.tvRemote = tvRemote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_sync, parent, false);
    // The new root joins parent only when attachToParent is true. With the one-argument inflate
    // the view stays detached, and the caller must add getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSyncBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_local;
      TextView tvLocal = rootView.findViewById(id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_remote;
      TextView tvRemote = rootView.findViewById(id);
      if (tvRemote == null) {
        break missingId;
      }

      // This line is reached only once both lookups succeed, so neither field is ever null.
      return new ItemGroupSyncBinding((LinearLayout) rootView, tvLocal, tvRemote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
