/*
 * Wraps an inflated layout in a typed holder for thirteen child views: one close image, a star
 * image, a linear container, eight text views and two plain views. The inflate overloads inflate
 * the layout and hand its root to bind. bind checks each child in a fixed order and either builds
 * the holder from all of them or throws, naming the first ID it could not find. Callers then read
 * the public final fields directly. getRoot returns the ConstraintLayout that contains them all.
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

public final class ButtomNavigationmarkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout naviamarkLayout;

  @NonNull
  public final TextView tvBerth;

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

  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ButtomNavigationmarkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
      @NonNull LinearLayout naviamarkLayout, @NonNull TextView tvBerth, @NonNull TextView tvDate,
      @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvTextName, @NonNull View viewFavourite,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.naviamarkLayout = naviamarkLayout;
    this.tvBerth = tvBerth;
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
  public static ButtomNavigationmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtomNavigationmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, which bind casts to
    // ConstraintLayout; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.buttom_navigationmark_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtomNavigationmarkViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The thirteen lookups run in declaration order. Each failure jumps past the return with id
      // still set to the ID just tried, so later IDs are never searched.
      id = R.id.imclose;
      // findChildViewById is generic, so a view with this ID but an incompatible type fails with
      // ClassCastException at this assignment, not through the missing-view path.
      AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
      if (imclose == null) {
        break missingId;
      }

      id = R.id.iv_star;
      // Declared as a plain ImageView, so any ImageView subclass carrying this ID satisfies the
      // lookup.
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.naviamark_layout;
      LinearLayout naviamarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (naviamarkLayout == null) {
        break missingId;
      }

      id = R.id.tv_berth;
      TextView tvBerth = ViewBindings.findChildViewById(rootView, id);
      if (tvBerth == null) {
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
      // Typed as View, so a view of any kind with this ID is accepted.
      View viewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (viewFavourite == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ButtomNavigationmarkViewBinding((ConstraintLayout) rootView, imclose, ivStar,
          naviamarkLayout, tvBerth, tvDate, tvDescribe, tvDistanceText, tvNavigationText,
          tvOllectionText, tvRouteText, tvTextName, viewFavourite, viewLine);
    }
    // If the first twelve lookups succeed and only view_line is absent, id is R.id.view_line and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that catches layout mismatches
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
