/*
 * Binds the bottom_weather_view layout to fifteen typed child views under a ConstraintLayout root.
 * inflate builds the tree, and bind resolves the children one id at a time in the order they
 * appear below. A binding is created only if all fifteen exist. The first absent one instead ends
 * bind with a NullPointerException naming that id, so later ids are never checked.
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

/**
 * Plain holder of view references. Nothing here sets text or listeners; callers work on the public
 * fields directly.
 */
public final class BottomWeatherViewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvNavigationText;

  @NonNull
  public final TextView tvOllectionText;

  @NonNull
  public final TextView tvRouteText;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final TextView tvVisibility;

  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout weatherLayout;

  /**
   * The argument order matches the field order, and bind passes the views in exactly this order.
   * If a view is added or removed, the constructor, the fields and the call in bind must all
   * change together.
   */
  private BottomWeatherViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar, @NonNull TextView tvDate,
      @NonNull TextView tvDescribe, @NonNull TextView tvDirection,
      @NonNull TextView tvDistanceText, @NonNull TextView tvNavigationText,
      @NonNull TextView tvOllectionText, @NonNull TextView tvRouteText, @NonNull TextView tvSpeed,
      @NonNull TextView tvTextName, @NonNull TextView tvVisibility, @NonNull View viewFavourite,
      @NonNull View viewLine, @NonNull LinearLayout weatherLayout) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.tvDate = tvDate;
    this.tvDescribe = tvDescribe;
    this.tvDirection = tvDirection;
    this.tvDistanceText = tvDistanceText;
    this.tvNavigationText = tvNavigationText;
    this.tvOllectionText = tvOllectionText;
    this.tvRouteText = tvRouteText;
    this.tvSpeed = tvSpeed;
    this.tvTextName = tvTextName;
    this.tvVisibility = tvVisibility;
    this.viewFavourite = viewFavourite;
    this.viewLine = viewLine;
    this.weatherLayout = weatherLayout;
  }

  /**
   * Returns the view that bind received, so it is the same object whether the binding came from
   * inflate or from a direct bind call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. The result is a detached tree whose root has no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static BottomWeatherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The addView call below depends on it.
   */
  @NonNull
  public static BottomWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching is wanted. Attaching happens in one place, the
    // addView below.
    View root = inflater.inflate(R.layout.bottom_weather_view, parent, false);
    if (attachToParent) {
      // Attaches before binding, so a missing child throws after the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fifteen ids. Each check is a single findChildViewById call beneath rootView, which
   * yields null when no descendant carries that id.
   */
  @NonNull
  public static BottomWeatherViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    // Every failed check breaks out of this block to the throw. Only the path that passes all
    // fifteen checks reaches the return inside it.
    missingId: {
      // The order here fixes the reported id. With tv_speed and weather_layout both absent, the
      // message names tv_speed, because it is looked up tenth and the lookups stop there.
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

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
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

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      id = R.id.tv_visibility;
      TextView tvVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvVisibility == null) {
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

      id = R.id.weather_layout;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type surfaces only when every child
      // is present.
      return new BottomWeatherViewBinding((ConstraintLayout) rootView, imclose, ivStar, tvDate,
          tvDescribe, tvDirection, tvDistanceText, tvNavigationText, tvOllectionText, tvRouteText,
          tvSpeed, tvTextName, tvVisibility, viewFavourite, viewLine, weatherLayout);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // name that ends in, e.g., id/tv_visibility.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
