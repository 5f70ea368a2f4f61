/*
 * Binds the water_bottom_view layout's twelve child views to public final fields: one
 * AppCompatImageView, one ImageView, eight TextViews and two plain Views. Inflation through either
 * inflate method ends in bind, which can also take a root inflated elsewhere. bind looks up each
 * ID in a fixed order and builds the binding only when all twelve exist; the first missing one
 * stops the lookups and is named in a NullPointerException.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class WaterBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, unlike ivStar, so the view under imclose must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvNavigationText;

  @NonNull
  public final TextView tvOllectionText;

  @NonNull
  public final TextView tvRouteText;

  @NonNull
  public final TextView tvTextName;

  /**
   * Typed as plain View, as is viewLine, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private WaterBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvTextName, @NonNull View viewFavourite,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvNavigationText = tvNavigationText;
    this.tvOllectionText = tvOllectionText;
    this.tvRouteText = tvRouteText;
    this.tvTextName = tvTextName;
    this.viewFavourite = viewFavourite;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so the parent only supplies layout params; the root is appended to
   * parent only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static WaterBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.water_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ConstraintLayout cast of the root happens only at construction, after all twelve lookups
   * pass.
   */
  @NonNull
  public static WaterBottomViewBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    int id;
    // Any break skips the return below and leaves id set to the lookup that failed.
    missingId: {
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

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tv_navigation_text;
      TextView tvNavigationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationText == null) {
        break missingId;
      }

      // Example: if tv_ollection_text is absent, the seven lookups before it succeed, the block
      // exits here, and the message names tv_ollection_text while tv_route_text through view_line
      // go unchecked.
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

      return new WaterBottomViewBinding((ConstraintLayout) rootView, imclose, ivStar, tvAddress,
          tvDate, tvDescribe, tvDistanceText, tvNavigationText, tvOllectionText, tvRouteText,
          tvTextName, viewFavourite, viewLine);
    }
    // Reached only after a break; getResourceName gives the readable name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
