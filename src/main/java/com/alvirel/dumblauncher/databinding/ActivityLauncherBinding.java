/*
 * Finds the views of the activity_launcher layout once and holds them as typed fields, so callers
 * don't need to repeat findViewById lookups. Both inflate methods build the tree from
 * R.layout.activity_launcher and pass its root to bind, and bind can also be called on a tree that
 * was inflated elsewhere. bind looks up all twenty-one required views by id in a fixed order. The
 * first view it cannot find ends the lookup with an exception that names that id. After
 * construction no field is reassigned.
 */
package com.alvirel.dumblauncher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvirel.dumblauncher.R;
import com.alvirel.dumblauncher.app.guide.GuideHostView;
import com.alvirel.dumblauncher.app.launcher.AlphaDisableFrameLayout;
import com.alvirel.dumblauncher.app.launcher.CapitalsView;
import com.alvirel.dumblauncher.app.launcher.LauncherLayout;
import com.alvirel.dumblauncher.app.launcher.MultiLinesCapitalsView;
import com.alvirel.dumblauncher.app.launcher.WallpaperView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * One instance covers one inflated tree. It only holds references and keeps no other state.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * The top-level view of the layout. It stays private and is exposed through getRoot with its
   * concrete type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and is set only through bind. bind never builds an instance
   * while any lookup is null, so callers can use these fields without null checks.
   */
  @NonNull
  public final CapitalsView capitalsView;

  @NonNull
  public final CardView cardMore;

  @NonNull
  public final LauncherLayout constraint;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabDrawer;

  @NonNull
  public final FloatingActionButton fabGroups;

  @NonNull
  public final FrameLayout flGroupApps;

  @NonNull
  public final AlphaDisableFrameLayout flLeft;

  @NonNull
  public final AlphaDisableFrameLayout flRight;

  @NonNull
  public final GuideHostView guide;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final WallpaperView ivWallpaper;

  @NonNull
  public final MultiLinesCapitalsView mcv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vMask;

  @NonNull
  public final ConstraintLayout vTopMask;

  @NonNull
  public final View vTopShadow;

  @NonNull
  public final ViewPager2 vpApps;

  @NonNull
  public final WormDotsIndicator wdiApps;

  /**
   * Private, so bind is the only way to get an instance. Several parameters share a type: three
   * FloatingActionButton, two AlphaDisableFrameLayout and three plain View. Because of that,
   * reordering arguments in the call from bind would still compile but would wire the wrong views
   * to the fields.
   */
  private ActivityLauncherBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CapitalsView capitalsView, @NonNull CardView cardMore,
      @NonNull LauncherLayout constraint, @NonNull FloatingActionButton fabBack,
      @NonNull FloatingActionButton fabDrawer, @NonNull FloatingActionButton fabGroups,
      @NonNull FrameLayout flGroupApps, @NonNull AlphaDisableFrameLayout flLeft,
      @NonNull AlphaDisableFrameLayout flRight, @NonNull GuideHostView guide,
      @NonNull ImageView ivMore, @NonNull WallpaperView ivWallpaper,
      @NonNull MultiLinesCapitalsView mcv, @NonNull ProgressBar progress, @NonNull Toolbar toolbar,
      @NonNull View vBottomShadow, @NonNull View vMask, @NonNull ConstraintLayout vTopMask,
      @NonNull View vTopShadow, @NonNull ViewPager2 vpApps, @NonNull WormDotsIndicator wdiApps) {
    this.rootView = rootView;
    this.capitalsView = capitalsView;
    this.cardMore = cardMore;
    this.constraint = constraint;
    this.fabBack = fabBack;
    this.fabDrawer = fabDrawer;
    this.fabGroups = fabGroups;
    this.flGroupApps = flGroupApps;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.guide = guide;
    this.ivMore = ivMore;
    this.ivWallpaper = ivWallpaper;
    this.mcv = mcv;
    this.progress = progress;
    this.toolbar = toolbar;
    this.vBottomShadow = vBottomShadow;
    this.vMask = vMask;
    this.vTopMask = vTopMask;
    this.vTopShadow = vTopShadow;
    this.vpApps = vpApps;
    this.wdiApps = wdiApps;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With it set to true, LayoutInflater would return the
    // parent instead of the layout root, and bind would then look up views under the wrong top
    // view. The parent is still passed so that it can supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflating, so that root still refers to the layout's own
      // top view.
      parent.addView(root);
    }
    // All view lookups and checks happen in bind, whichever way the tree was created.
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break out of this labelled block skips the return and goes to the error path. id still
    // holds the id of the view that was not found.
    missingId: {
      // id is set before each lookup so that the error path can name the view that failed.
      // findViewById searches rootView and all of its descendants.
      id = R.id.capitals_view;
      CapitalsView capitalsView = rootView.findViewById(id);
      if (capitalsView == null) {
        break missingId;
      }

      id = R.id.card_more;
      CardView cardMore = rootView.findViewById(id);
      if (cardMore == null) {
        break missingId;
      }

      id = R.id.constraint;
      LauncherLayout constraint = rootView.findViewById(id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.fab_back;
      FloatingActionButton fabBack = rootView.findViewById(id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fab_drawer;
      FloatingActionButton fabDrawer = rootView.findViewById(id);
      if (fabDrawer == null) {
        break missingId;
      }

      id = R.id.fab_groups;
      FloatingActionButton fabGroups = rootView.findViewById(id);
      if (fabGroups == null) {
        break missingId;
      }

      id = R.id.fl_group_apps;
      FrameLayout flGroupApps = rootView.findViewById(id);
      if (flGroupApps == null) {
        break missingId;
      }

      id = R.id.fl_left;
      AlphaDisableFrameLayout flLeft = rootView.findViewById(id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_right;
      AlphaDisableFrameLayout flRight = rootView.findViewById(id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.guide;
      GuideHostView guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      WallpaperView ivWallpaper = rootView.findViewById(id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.mcv;
      MultiLinesCapitalsView mcv = rootView.findViewById(id);
      if (mcv == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.v_bottom_shadow;
      View vBottomShadow = rootView.findViewById(id);
      if (vBottomShadow == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_top_mask;
      ConstraintLayout vTopMask = rootView.findViewById(id);
      if (vTopMask == null) {
        break missingId;
      }

      id = R.id.v_top_shadow;
      View vTopShadow = rootView.findViewById(id);
      if (vTopShadow == null) {
        break missingId;
      }

      id = R.id.vp_apps;
      ViewPager2 vpApps = rootView.findViewById(id);
      if (vpApps == null) {
        break missingId;
      }

      id = R.id.wdi_apps;
      WormDotsIndicator wdiApps = rootView.findViewById(id);
      if (wdiApps == null) {
        break missingId;
      }

      // The cast is reached only after all twenty-one lookups succeed. A root that is not a
      // CoordinatorLayout then fails here with a ClassCastException instead of the missing-view
      // error.
      return new ActivityLauncherBinding((CoordinatorLayout) rootView, capitalsView, cardMore,
          constraint, fabBack, fabDrawer, fabGroups, flGroupApps, flLeft, flRight, guide, ivMore,
          ivWallpaper, mcv, progress, toolbar, vBottomShadow, vMask, vTopMask, vTopShadow, vpApps,
          wdiApps);
    }
    // Example: if capitals_view is found but card_more is not, id equals R.id.card_more. The
    // resource name then has the form package:id/card_more. Only this first missing view is
    // reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
