/*
 * Binds the berth detail panel layout, a ConstraintLayout root with fifteen required child views:
 * text fields for name, description, date, distance, berth counts and video, plus action texts,
 * images, a favourite view and a divider. Callers either inflate the layout through one of the
 * inflate overloads or wrap an existing root with bind. bind resolves the children one at a time
 * in the order the constructor takes them. It either returns a binding with every field set or
 * throws a NullPointerException for the first id that is absent.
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

public final class BottomBerthViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout berthLayout;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvBerthSum;

  @NonNull
  public final TextView tvBerthSum2;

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
  public final TextView tvVideo;

  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind after all fifteen lookups succeed; the parameter order must match the
   * argument list built there.
   */
  private BottomBerthViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout berthLayout, @NonNull AppCompatImageView imclose,
      @NonNull ImageView ivStar, @NonNull TextView tvBerthSum, @NonNull TextView tvBerthSum2,
      @NonNull TextView tvDate, @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvTextName, @NonNull TextView tvVideo,
      @NonNull View viewFavourite, @NonNull View viewLine) {
    this.rootView = rootView;
    this.berthLayout = berthLayout;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.tvBerthSum = tvBerthSum;
    this.tvBerthSum2 = tvBerthSum2;
    this.tvDate = tvDate;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvNavigationText = tvNavigationText;
    this.tvOllectionText = tvOllectionText;
    this.tvRouteText = tvRouteText;
    this.tvTextName = tvTextName;
    this.tvVideo = tvVideo;
    this.viewFavourite = viewFavourite;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBerthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBerthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the optional addView below is the only attach; calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_berth_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBerthViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the shared throw, and id is
    // reassigned before every lookup so the error names the right view; for example, if tv_date is
    // missing, berth_layout through tv_berth_sum2 have already been found and tv_describe onward
    // are never searched.
    missingId: {
      id = R.id.berth_layout;
      LinearLayout berthLayout = ViewBindings.findChildViewById(rootView, id);
      if (berthLayout == null) {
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

      id = R.id.tv_berth_sum;
      TextView tvBerthSum = ViewBindings.findChildViewById(rootView, id);
      if (tvBerthSum == null) {
        break missingId;
      }

      id = R.id.tv_berth_sum2;
      TextView tvBerthSum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBerthSum2 == null) {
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

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.view_favourite;
      // Declared as plain View, so whatever widget type carries this id is accepted without a cast
      // check.
      View viewFavourite = ViewBindings.findChildViewById(rootView, id);
      if (viewFavourite == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new BottomBerthViewBinding((ConstraintLayout) rootView, berthLayout, imclose, ivStar,
          tvBerthSum, tvBerthSum2, tvDate, tvDescribe, tvDistanceText, tvNavigationText,
          tvOllectionText, tvRouteText, tvTextName, tvVideo, viewFavourite, viewLine);
    }
    // Converts the numeric id left in id into its full resource name for the message; this runs
    // only when a break skipped the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
