/*
 * Binds dialog_password_set to a Button and two pairs of TextInputLayout and TextInputEditText
 * views, one for password and one for confirm. inflate builds the tree, and bind resolves the five
 * IDs in order. bind constructs one immutable holder or throws with the name of the first missing
 * ID. Callers use the fields directly, and getRoot for the ConstraintLayout root.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvirel.dumblauncher.R;

public final class DialogPasswordSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five view fields are final and non-null, set only by the constructor from bind's lookups.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText tietConfirm;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilConfirm;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private; bind is the sole caller.
   */
  private DialogPasswordSetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull TextInputEditText tietConfirm, @NonNull TextInputEditText tietPassword,
      @NonNull TextInputLayout tilConfirm, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.tietConfirm = tietConfirm;
    this.tietPassword = tietPassword;
    this.tilConfirm = tilConfirm;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the parent only supplies layout params, and the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.dialog_password_set, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordSetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_submit;
      // Taken as a plain Button, so a MaterialButton in the layout also passes; other types throw
      // ClassCastException.
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The confirm edit text is looked up before the password one, so when both are missing
      // tiet_confirm is the one reported.
      id = R.id.tiet_confirm;
      TextInputEditText tietConfirm = rootView.findViewById(id);
      if (tietConfirm == null) {
        break missingId;
      }

      id = R.id.tiet_password;
      TextInputEditText tietPassword = rootView.findViewById(id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.til_confirm;
      TextInputLayout tilConfirm = rootView.findViewById(id);
      if (tilConfirm == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogPasswordSetBinding((ConstraintLayout) rootView, btnSubmit, tietConfirm,
          tietPassword, tilConfirm, tilPassword);
    }
    // Example: with til_password missing, four lookups pass, id stays R.id.til_password, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
