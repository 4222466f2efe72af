/*
 * Gives typed access to the activity_debug layout, whose root is a LinearLayout holding two
 * buttons and a RecyclerView. inflate creates the tree and calls bind. bind requires all three
 * children, reporting the first one missing in a NullPointerException.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearIconCache;

  @NonNull
  public final Button btnPreference;

  @NonNull
  public final RecyclerView rvPreferences;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearIconCache,
      @NonNull Button btnPreference, @NonNull RecyclerView rvPreferences) {
    this.rootView = rootView;
    this.btnClearIconCache = btnClearIconCache;
    this.btnPreference = btnPreference;
    this.rvPreferences = rvPreferences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is what gets bound; when attachToParent is
    // true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id left at the failed id; only the full success
    // path returns.
    missingId: {
      id = R.id.btn_clear_icon_cache;
      Button btnClearIconCache = rootView.findViewById(id);
      if (btnClearIconCache == null) {
        break missingId;
      }

      id = R.id.btn_preference;
      Button btnPreference = rootView.findViewById(id);
      if (btnPreference == null) {
        break missingId;
      }

      id = R.id.rv_preferences;
      RecyclerView rvPreferences = rootView.findViewById(id);
      if (rvPreferences == null) {
        break missingId;
      }

      // Unlike the other bindings, this casts the root to LinearLayout, so a root of any other
      // type throws ClassCastException.
      return new ActivityDebugBinding((LinearLayout) rootView, btnClearIconCache, btnPreference,
          rvPreferences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
