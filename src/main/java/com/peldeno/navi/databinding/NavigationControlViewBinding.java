/*
 * Gives typed access to the views of the navigation_control_view layout so callers can reach them
 * without looking each one up. Either inflate overload builds the view tree from the layout and
 * passes it to bind. bind can also take a tree inflated elsewhere; it finds every required child
 * by ID, in a fixed order, before calling the private constructor. The resulting object keeps the
 * root ConstraintLayout and twenty-two child views in final fields, and none of them is null once
 * construction succeeds. If any child is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.view.SorProcessView;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the layout's root
 * through getRoot.
 */
public final class NavigationControlViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the very view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field's declared type is enforced when bind assigns the lookup result, so the
   * layout element with the matching ID must be that class or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView aivNameIcon;

  @NonNull
  public final TextView btnQuitNavi;

  @NonNull
  public final LinearLayout fbLayout;

  @NonNull
  public final TextView ivDirection;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * The element with ID road_progressbar must be a SorProcessView or one of its subclasses for
   * bind to succeed.
   */
  @NonNull
  public final SorProcessView roadProgressbar;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNumText;

  @NonNull
  public final TextView tvNumTime;

  @NonNull
  public final TextView tvReachTime;

  @NonNull
  public final TextView tvRoadName;

  @NonNull
  public final TextView tvRoadType;

  @NonNull
  public final TextView tvRoadUnit;

  @NonNull
  public final TextView tvRoadValue;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedUnit;

  @NonNull
  public final LinearLayout viewApp;

  /**
   * Declared as plain View, so any widget class in the layout satisfies the lookup, but only View
   * methods are usable without a further cast.
   */
  @NonNull
  public final View viewBottomBg;

  @NonNull
  public final View viewRoadMsg;

  @NonNull
  public final View viewSpeed;

  /**
   * Found by ID lookup like the other children, so it is a nested ConstraintLayout distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout viewTop;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned non-null; it just stores each argument.
   */
  private NavigationControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivNameIcon, @NonNull TextView btnQuitNavi,
      @NonNull LinearLayout fbLayout, @NonNull TextView ivDirection,
      @NonNull LinearLayout moreLayout, @NonNull SorProcessView roadProgressbar,
      @NonNull TextView tvBottomText, @NonNull TextView tvContinue, @NonNull TextView tvNumText,
      @NonNull TextView tvNumTime, @NonNull TextView tvReachTime, @NonNull TextView tvRoadName,
      @NonNull TextView tvRoadType, @NonNull TextView tvRoadUnit, @NonNull TextView tvRoadValue,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedUnit, @NonNull LinearLayout viewApp,
      @NonNull View viewBottomBg, @NonNull View viewRoadMsg, @NonNull View viewSpeed,
      @NonNull ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.aivNameIcon = aivNameIcon;
    this.btnQuitNavi = btnQuitNavi;
    this.fbLayout = fbLayout;
    this.ivDirection = ivDirection;
    this.moreLayout = moreLayout;
    this.roadProgressbar = roadProgressbar;
    this.tvBottomText = tvBottomText;
    this.tvContinue = tvContinue;
    this.tvNumText = tvNumText;
    this.tvNumTime = tvNumTime;
    this.tvReachTime = tvReachTime;
    this.tvRoadName = tvRoadName;
    this.tvRoadType = tvRoadType;
    this.tvRoadUnit = tvRoadUnit;
    this.tvRoadValue = tvRoadValue;
    this.tvSpeed = tvSpeed;
    this.tvSpeedUnit = tvSpeedUnit;
    this.viewApp = viewApp;
    this.viewBottomBg = viewBottomBg;
    this.viewRoadMsg = viewRoadMsg;
    this.viewSpeed = viewSpeed;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, so the caller must supply layout parameters when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout parameters for the root, but attaching is
    // always false here so inflate returns the layout's own root rather than parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.navigation_control_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationControlViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and control leaves the labeled
    // block, it still holds the ID of the view that was missing.
    int id;
    // Any break skips the return at the end of this block and lands on the error path below, so
    // reaching that return means every lookup succeeded.
    missingId: {
      id = R.id.aiv_name_icon;
      // findChildViewById searches the descendants of rootView for the ID and yields null when
      // none matches; the lookups run in field order, so if both tv_speed and view_top were
      // absent, only tv_speed would be reported.
      AppCompatImageView aivNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivNameIcon == null) {
        break missingId;
      }

      id = R.id.btn_quit_navi;
      TextView btnQuitNavi = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitNavi == null) {
        break missingId;
      }

      id = R.id.fb_layout;
      LinearLayout fbLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbLayout == null) {
        break missingId;
      }

      id = R.id.iv_direction;
      TextView ivDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.road_progressbar;
      SorProcessView roadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (roadProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_num_text;
      TextView tvNumText = ViewBindings.findChildViewById(rootView, id);
      if (tvNumText == null) {
        break missingId;
      }

      id = R.id.tv_num_time;
      TextView tvNumTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTime == null) {
        break missingId;
      }

      id = R.id.tv_reach_time;
      TextView tvReachTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReachTime == null) {
        break missingId;
      }

      id = R.id.tv_road_name;
      TextView tvRoadName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadName == null) {
        break missingId;
      }

      id = R.id.tv_road_type;
      TextView tvRoadType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadType == null) {
        break missingId;
      }

      id = R.id.tv_road_unit;
      TextView tvRoadUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadUnit == null) {
        break missingId;
      }

      id = R.id.tv_road_value;
      TextView tvRoadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadValue == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_unit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.view_app;
      LinearLayout viewApp = ViewBindings.findChildViewById(rootView, id);
      if (viewApp == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      id = R.id.view_road_msg;
      View viewRoadMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewRoadMsg == null) {
        break missingId;
      }

      id = R.id.view_speed;
      View viewSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeed == null) {
        break missingId;
      }

      id = R.id.view_top;
      ConstraintLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree whose root is any other class throws
      // ClassCastException even when every child was found.
      return new NavigationControlViewBinding((ConstraintLayout) rootView, aivNameIcon, btnQuitNavi,
          fbLayout, ivDirection, moreLayout, roadProgressbar, tvBottomText, tvContinue, tvNumText,
          tvNumTime, tvReachTime, tvRoadName, tvRoadType, tvRoadUnit, tvRoadValue, tvSpeed,
          tvSpeedUnit, viewApp, viewBottomBg, viewRoadMsg, viewSpeed, viewTop);
    }
    // Turns the numeric ID of the first missing view into a readable resource name of the form
    // package:id/entry, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, guarantees callers never hold a binding with
    // unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
