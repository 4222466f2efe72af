/*
 * Wraps the activity_strapi_auth layout so callers reach its sign-in views through typed final
 * fields instead of repeated lookups. Either inflate overload ends in bind, which finds each
 * required child by ID. It then either builds one immutable holder for them all or throws, naming
 * the first ID it could not find. getRoot hands back the root view, to be set as content or added
 * to a parent.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvirel.dumblauncher.R;

public final class ActivityStrapiAuthBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as a CoordinatorLayout,
   * the type bind casts it to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is set once in the constructor and is non-null, because bind constructs
   * only after all nine lookups succeed.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton btnSignin;

  @NonNull
  public final TextInputEditText tierEmail;

  @NonNull
  public final TextInputEditText tietIdentifier;

  @NonNull
  public final TextInputEditText tietPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilIdentifier;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes only views it actually found.
   */
  private ActivityStrapiAuthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton btnSignin,
      @NonNull TextInputEditText tierEmail, @NonNull TextInputEditText tietIdentifier,
      @NonNull TextInputEditText tietPassword, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilIdentifier, @NonNull TextInputLayout tilPassword,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnSignin = btnSignin;
    this.tierEmail = tierEmail;
    this.tietIdentifier = tietIdentifier;
    this.tietPassword = tietPassword;
    this.tilEmail = tilEmail;
    this.tilIdentifier = tilIdentifier;
    this.tilPassword = tilPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrapiAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root gets no layout params computed from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrapiAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params for
    // the root. Attaching is done by hand below, so the returned view is the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_strapi_auth, parent, false);
    if (attachToParent) {
      // Here parent must be non-null: attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrapiAuthBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; each step assigns it before findViewById, so after a break it
    // names the view that was missing.
    int id;
    // Labeled block: any break jumps past the return to the shared failure path below.
    missingId: {
      id = R.id.appbar;
      // findViewById searches the root and its descendants; lookups run in field order, so only
      // the first missing view is reported even if later ones are missing too.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      MaterialButton btnSignin = rootView.findViewById(id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.tier_email;
      TextInputEditText tierEmail = rootView.findViewById(id);
      if (tierEmail == null) {
        break missingId;
      }

      id = R.id.tiet_identifier;
      TextInputEditText tietIdentifier = rootView.findViewById(id);
      if (tietIdentifier == null) {
        break missingId;
      }

      id = R.id.tiet_password;
      TextInputEditText tietPassword = rootView.findViewById(id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = rootView.findViewById(id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_identifier;
      TextInputLayout tilIdentifier = rootView.findViewById(id);
      if (tilIdentifier == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a CoordinatorLayout; each lookup
      // above does the same when a view with that ID has another type.
      return new ActivityStrapiAuthBinding((CoordinatorLayout) rootView, appbar, btnSignin,
          tierEmail, tietIdentifier, tietPassword, tilEmail, tilIdentifier, tilPassword, toolbar);
    }
    // Example: if til_email is absent, the five earlier lookups pass, id is R.id.til_email, and
    // the resource name ends in id/til_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
