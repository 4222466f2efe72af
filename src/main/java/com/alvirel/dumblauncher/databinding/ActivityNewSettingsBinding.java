/*
 * Binds the thirty-three views of the activity_new_settings layout to typed, final fields, using
 * the same inflate-then-bind flow as the other bindings. The two inflate overloads create the tree
 * from R.layout.activity_new_settings and then call bind. bind resolves every id in a fixed order
 * under the given root. The first id that cannot be found stops bind with a NullPointerException
 * naming it, and the ScrollView root is cast only after every lookup has succeeded. Lookups are
 * limited to the given root, so ids reused in other layouts, such as toolbar and appbar, do not
 * interfere.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.alvirel.dumblauncher.R;

/**
 * Holds the references for one inflated settings tree. Fields are set once in the constructor and
 * never change afterwards.
 */
public final class ActivityNewSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level ScrollView. It is private here and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * None of the public fields can be null once an instance exists, because bind returns nothing
   * unless every lookup succeeded.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnAbout;

  @NonNull
  public final Button btnClearHistories;

  /**
   * The column and row buttons are four separate fields each. Nothing in this class groups them or
   * ties a field to the number in its name beyond the id it was found by.
   */
  @NonNull
  public final MaterialButton btnColumn3;

  @NonNull
  public final MaterialButton btnColumn4;

  @NonNull
  public final MaterialButton btnColumn5;

  @NonNull
  public final MaterialButton btnColumn6;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnPassword;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final MaterialButton btnRow3;

  @NonNull
  public final MaterialButton btnRow4;

  @NonNull
  public final MaterialButton btnRow5;

  @NonNull
  public final MaterialButton btnRow6;

  @NonNull
  public final Button btnSetDefault;

  @NonNull
  public final MaterialButton btnSyncDetail;

  @NonNull
  public final Button btnThemes;

  @NonNull
  public final Button btnWallpaper;

  @NonNull
  public final MaterialCardView cardPassword;

  @NonNull
  public final MaterialCardView cvDrawer;

  @NonNull
  public final MaterialCardView cvNightmode;

  @NonNull
  public final MaterialCardView cvOthers;

  @NonNull
  public final MaterialCardView cvSync;

  @NonNull
  public final MaterialCardView cvThemes;

  @NonNull
  public final CardView cvTip;

  @NonNull
  public final LinearLayout llTipDefaultLauncher;

  @NonNull
  public final MaterialRadioButton mrbDay;

  @NonNull
  public final MaterialRadioButton mrbNight;

  @NonNull
  public final MaterialRadioButton mrbSystem;

  /**
   * Only the views are held here. This class neither reads nor sets the toggle state.
   */
  @NonNull
  public final ToggleButton tbPassword;

  @NonNull
  public final ToggleButton tbSync;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this constructor, and it passes arguments by position. Many parameters share a
   * type: nine Button, nine MaterialButton, six MaterialCardView, three MaterialRadioButton and
   * two ToggleButton. A swapped pair in the call would still compile but would bind the wrong view
   * to a field.
   */
  private ActivityNewSettingsBinding(@NonNull ScrollView rootView, @NonNull AppBarLayout appbar,
      @NonNull Button btnAbout, @NonNull Button btnClearHistories,
      @NonNull MaterialButton btnColumn3, @NonNull MaterialButton btnColumn4,
      @NonNull MaterialButton btnColumn5, @NonNull MaterialButton btnColumn6,
      @NonNull Button btnDebug, @NonNull Button btnFeedback, @NonNull Button btnPassword,
      @NonNull Button btnRate, @NonNull MaterialButton btnRow3, @NonNull MaterialButton btnRow4,
      @NonNull MaterialButton btnRow5, @NonNull MaterialButton btnRow6,
      @NonNull Button btnSetDefault, @NonNull MaterialButton btnSyncDetail,
      @NonNull Button btnThemes, @NonNull Button btnWallpaper,
      @NonNull MaterialCardView cardPassword, @NonNull MaterialCardView cvDrawer,
      @NonNull MaterialCardView cvNightmode, @NonNull MaterialCardView cvOthers,
      @NonNull MaterialCardView cvSync, @NonNull MaterialCardView cvThemes,
      @NonNull CardView cvTip, @NonNull LinearLayout llTipDefaultLauncher,
      @NonNull MaterialRadioButton mrbDay, @NonNull MaterialRadioButton mrbNight,
      @NonNull MaterialRadioButton mrbSystem, @NonNull ToggleButton tbPassword,
      @NonNull ToggleButton tbSync, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAbout = btnAbout;
    this.btnClearHistories = btnClearHistories;
    this.btnColumn3 = btnColumn3;
    this.btnColumn4 = btnColumn4;
    this.btnColumn5 = btnColumn5;
    this.btnColumn6 = btnColumn6;
    this.btnDebug = btnDebug;
    this.btnFeedback = btnFeedback;
    this.btnPassword = btnPassword;
    this.btnRate = btnRate;
    this.btnRow3 = btnRow3;
    this.btnRow4 = btnRow4;
    this.btnRow5 = btnRow5;
    this.btnRow6 = btnRow6;
    this.btnSetDefault = btnSetDefault;
    this.btnSyncDetail = btnSyncDetail;
    this.btnThemes = btnThemes;
    this.btnWallpaper = btnWallpaper;
    this.cardPassword = cardPassword;
    this.cvDrawer = cvDrawer;
    this.cvNightmode = cvNightmode;
    this.cvOthers = cvOthers;
    this.cvSync = cvSync;
    this.cvThemes = cvThemes;
    this.cvTip = cvTip;
    this.llTipDefaultLauncher = llTipDefaultLauncher;
    this.mrbDay = mrbDay;
    this.mrbNight = mrbNight;
    this.mrbSystem = mrbSystem;
    this.tbPassword = tbPassword;
    this.tbSync = tbSync;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. The parent is still given so that it can provide layout params for that root.
    View root = inflater.inflate(R.layout.activity_new_settings, parent, false);
    if (attachToParent) {
      // The manual attach happens after inflation, so bind still receives the ScrollView root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this labelled block to the error path after it. At that point
    // id holds the id that failed to resolve.
    missingId: {
      // Each id is stored before its lookup so that the error path knows which view was missing.
      // findViewById checks the root and every descendant.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_about;
      Button btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_clear_histories;
      Button btnClearHistories = rootView.findViewById(id);
      if (btnClearHistories == null) {
        break missingId;
      }

      id = R.id.btn_column_3;
      MaterialButton btnColumn3 = rootView.findViewById(id);
      if (btnColumn3 == null) {
        break missingId;
      }

      id = R.id.btn_column_4;
      MaterialButton btnColumn4 = rootView.findViewById(id);
      if (btnColumn4 == null) {
        break missingId;
      }

      id = R.id.btn_column_5;
      MaterialButton btnColumn5 = rootView.findViewById(id);
      if (btnColumn5 == null) {
        break missingId;
      }

      id = R.id.btn_column_6;
      MaterialButton btnColumn6 = rootView.findViewById(id);
      if (btnColumn6 == null) {
        break missingId;
      }

      id = R.id.btn_debug;
      Button btnDebug = rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      Button btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_password;
      Button btnPassword = rootView.findViewById(id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button btnRate = rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_row_3;
      MaterialButton btnRow3 = rootView.findViewById(id);
      if (btnRow3 == null) {
        break missingId;
      }

      id = R.id.btn_row_4;
      MaterialButton btnRow4 = rootView.findViewById(id);
      if (btnRow4 == null) {
        break missingId;
      }

      id = R.id.btn_row_5;
      MaterialButton btnRow5 = rootView.findViewById(id);
      if (btnRow5 == null) {
        break missingId;
      }

      id = R.id.btn_row_6;
      MaterialButton btnRow6 = rootView.findViewById(id);
      if (btnRow6 == null) {
        break missingId;
      }

      id = R.id.btn_set_default;
      Button btnSetDefault = rootView.findViewById(id);
      if (btnSetDefault == null) {
        break missingId;
      }

      id = R.id.btn_sync_detail;
      MaterialButton btnSyncDetail = rootView.findViewById(id);
      if (btnSyncDetail == null) {
        break missingId;
      }

      id = R.id.btn_themes;
      Button btnThemes = rootView.findViewById(id);
      if (btnThemes == null) {
        break missingId;
      }

      id = R.id.btn_wallpaper;
      Button btnWallpaper = rootView.findViewById(id);
      if (btnWallpaper == null) {
        break missingId;
      }

      id = R.id.card_password;
      MaterialCardView cardPassword = rootView.findViewById(id);
      if (cardPassword == null) {
        break missingId;
      }

      id = R.id.cv_drawer;
      MaterialCardView cvDrawer = rootView.findViewById(id);
      if (cvDrawer == null) {
        break missingId;
      }

      id = R.id.cv_nightmode;
      MaterialCardView cvNightmode = rootView.findViewById(id);
      if (cvNightmode == null) {
        break missingId;
      }

      id = R.id.cv_others;
      MaterialCardView cvOthers = rootView.findViewById(id);
      if (cvOthers == null) {
        break missingId;
      }

      id = R.id.cv_sync;
      MaterialCardView cvSync = rootView.findViewById(id);
      if (cvSync == null) {
        break missingId;
      }

      id = R.id.cv_themes;
      MaterialCardView cvThemes = rootView.findViewById(id);
      if (cvThemes == null) {
        break missingId;
      }

      id = R.id.cv_tip;
      CardView cvTip = rootView.findViewById(id);
      if (cvTip == null) {
        break missingId;
      }

      id = R.id.ll_tip_default_launcher;
      LinearLayout llTipDefaultLauncher = rootView.findViewById(id);
      if (llTipDefaultLauncher == null) {
        break missingId;
      }

      // The three radio buttons are bound independently. Any mutual exclusion between them has to
      // come from the layout itself, not from this class.
      id = R.id.mrb_day;
      MaterialRadioButton mrbDay = rootView.findViewById(id);
      if (mrbDay == null) {
        break missingId;
      }

      id = R.id.mrb_night;
      MaterialRadioButton mrbNight = rootView.findViewById(id);
      if (mrbNight == null) {
        break missingId;
      }

      id = R.id.mrb_system;
      MaterialRadioButton mrbSystem = rootView.findViewById(id);
      if (mrbSystem == null) {
        break missingId;
      }

      id = R.id.tb_password;
      ToggleButton tbPassword = rootView.findViewById(id);
      if (tbPassword == null) {
        break missingId;
      }

      id = R.id.tb_sync;
      ToggleButton tbSync = rootView.findViewById(id);
      if (tbSync == null) {
        break missingId;
      }

      // The same R.id.toolbar name is resolved in other layouts as well. Because the search is
      // limited to this root, only this tree's MaterialToolbar is returned.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups succeed. A root of a different type
      // throws a ClassCastException here instead of the missing-view error.
      return new ActivityNewSettingsBinding((ScrollView) rootView, appbar, btnAbout,
          btnClearHistories, btnColumn3, btnColumn4, btnColumn5, btnColumn6, btnDebug, btnFeedback,
          btnPassword, btnRate, btnRow3, btnRow4, btnRow5, btnRow6, btnSetDefault, btnSyncDetail,
          btnThemes, btnWallpaper, cardPassword, cvDrawer, cvNightmode, cvOthers, cvSync, cvThemes,
          cvTip, llTipDefaultLauncher, mrbDay, mrbNight, mrbSystem, tbPassword, tbSync, toolbar);
    }
    // Example: if appbar and btn_about resolve but btn_clear_histories does not, the message ends
    // with a name of the form package:id/btn_clear_histories. Only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
