/*
 * Gives typed access to a dialog layout whose root is a CardView holding a register button and a
 * sign-in button. Instances come only from bind, called directly on an inflated view or through
 * inflate, which inflates the layout and passes its root on. bind finds both buttons before the
 * private constructor runs, so each field of a returned binding holds a real view.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class DialogStrapiAuthLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSignin;

  private DialogStrapiAuthLoginBinding(@NonNull CardView rootView, @NonNull Button btnRegister,
      @NonNull Button btnSignin) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnSignin = btnSignin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStrapiAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStrapiAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below because an inflater that attaches returns the parent
    // rather than the layout root, and bind needs the root; a true attachToParent with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_strapi_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStrapiAuthLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id still set to the ID it just tried, so if
    // btn_register is found but btn_signin is absent, the message names btn_signin.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      Button btnSignin = rootView.findViewById(id);
      if (btnSignin == null) {
        break missingId;
      }

      return new DialogStrapiAuthLoginBinding((CardView) rootView, btnRegister, btnSignin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
