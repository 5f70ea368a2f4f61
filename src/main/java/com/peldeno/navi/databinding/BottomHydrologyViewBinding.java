/*
 * Binds the hydrology detail panel layout: a ConstraintLayout root with fourteen required
 * children, including flow and water warning text, name, date, description and distance text,
 * action texts, images, a favourite view and a divider. inflate creates the view hierarchy and may
 * attach it to a parent, then bind resolves each child by id in a fixed order. Any missing id
 * stops the lookup and raises a NullPointerException naming that id, so a returned binding always
 * has every field set.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class BottomHydrologyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container for the flow reading, found by the flow_layout id and checked first in bind.
   */
  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvNavigationText;

  @NonNull
  public final TextView tvOllectionText;

  @NonNull
  public final TextView tvRouteText;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  /**
   * Looked up last, so a missing warn_water id is reported only after all thirteen earlier views
   * were found.
   */
  @NonNull
  public final TextView warnWater;

  private BottomHydrologyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flowLayout, @NonNull AppCompatImageView imclose,
      @NonNull ImageView ivStar, @NonNull TextView tvDate, @NonNull TextView tvDescribe,
      @NonNull TextView tvDistanceText, @NonNull TextView tvFlow,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvTextName, @NonNull View viewFavourite,
      @NonNull View viewLine, @NonNull TextView warnWater) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.tvDate = tvDate;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvFlow = tvFlow;
    this.tvNavigationText = tvNavigationText;
    this.tvOllectionText = tvOllectionText;
    this.tvRouteText = tvRouteText;
    this.tvTextName = tvTextName;
    this.viewFavourite = viewFavourite;
    this.viewLine = viewLine;
    this.warnWater = warnWater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomHydrologyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomHydrologyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent contribute layout parameters without attaching; attachment,
    // if requested, is done by addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_hydrology_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomHydrologyViewBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress; each null result breaks out to the throw after the block,
    // which turns that id into a resource name.
    missingId: {
      id = R.id.flow_layout;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.imclose;
      AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
      if (imclose == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_distance_text;
      TextView tvDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_navigation_text;
      TextView tvNavigationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationText == null) {
        break missingId;
      }

      id = R.id.tv_ollection_text;
      TextView tvOllectionText = ViewBindings.findChildViewById(rootView, id);
      if (tvOllectionText == null) {
        break missingId;
      }

      id = R.id.tv_route_text;
      TextView tvRouteText = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteText == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      // Typed as plain View, so no particular widget class is required for this id.
      id = R.id.view_favourite;
      View viewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (viewFavourite == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.warn_water;
      TextView warnWater = ViewBindings.findChildViewById(rootView, id);
      if (warnWater == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; a different root type throws
      // ClassCastException after all fourteen lookups have passed.
      return new BottomHydrologyViewBinding((ConstraintLayout) rootView, flowLayout, imclose,
          ivStar, tvDate, tvDescribe, tvDistanceText, tvFlow, tvNavigationText, tvOllectionText,
          tvRouteText, tvTextName, viewFavourite, viewLine, warnWater);
    }
    // Runs only after a break, so id is the first id in lookup order that was not found; if
    // tv_flow were missing, the message would name tv_flow and tv_navigation_text onward would not
    // be searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
