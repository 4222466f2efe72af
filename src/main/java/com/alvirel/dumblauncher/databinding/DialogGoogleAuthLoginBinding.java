/*
 * Binds dialog_google_auth_login, whose root is a CardView, to a Button and a TextView. inflate
 * passes the tree to bind, which resolves the two IDs. It builds an immutable holder, or throws
 * with the resource name of the first missing one.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alvirel.dumblauncher.R;

public final class DialogGoogleAuthLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSignin;

  @NonNull
  public final TextView tvSignin;

  /**
   * Only bind creates instances, and only with both views found.
   */
  private DialogGoogleAuthLoginBinding(@NonNull CardView rootView, @NonNull Button btnSignin,
      @NonNull TextView tvSignin) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.tvSignin = tvSignin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent is needed when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_google_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleAuthLoginBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID so the error path can name it.
    int id;
    missingId: {
      id = R.id.btn_signin;
      Button btnSignin = rootView.findViewById(id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.tv_signin;
      TextView tvSignin = rootView.findViewById(id);
      if (tvSignin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new DialogGoogleAuthLoginBinding((CardView) rootView, btnSignin, tvSignin);
    }
    // E.g. with btn_signin present but tv_signin absent, id is R.id.tv_signin when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
