/*
 * Binds dialog_batch_action_confirm to cancel and OK buttons, a RecyclerView and a title TextView
 * under a ConstraintLayout root. inflate delegates to bind, which looks up the four IDs in order.
 * It either builds an immutable holder or throws, naming the first missing one.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alvirel.dumblauncher.R;

public final class DialogBatchActionConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind constructs it only after every lookup has succeeded.
   */
  private DialogBatchActionConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk,
      @NonNull RecyclerView rvApps, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rvApps = rvApps;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchActionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchActionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method returns the layout root; attaching is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_batch_action_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchActionConfirmBinding bind(@NonNull View rootView) {
    // Written before each findViewById, so its value after a break identifies the absent view.
    int id;
    missingId: {
      // Lookups follow field order (btn_cancel, btn_ok, rv_apps, tv_title), and the first absent
      // one is the one reported.
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBatchActionConfirmBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          rvApps, tvTitle);
    }
    // If, say, rv_apps is missing, both buttons are found first, id holds R.id.rv_apps, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
