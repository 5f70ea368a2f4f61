/*
 * Gives callers typed references to the fourteen child views of the bottom_video_view layout, so
 * they need no lookups of their own. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each child by its R.id in a fixed order and creates the binding only after
 * every lookup succeeds. The first missing child stops the lookups and becomes a
 * NullPointerException that names its id, so a returned binding never holds a null field.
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
 * Holds one reference per required view. Every field is final and is set exactly once, in the
 * constructor.
 */
public final class BottomVideoViewBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout only after all child
   * lookups succeed, so a root of another type fails there with a ClassCastException.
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
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvNavigationText;

  @NonNull
  public final TextView tvOllectionText;

  @NonNull
  public final TextView tvRouteText;

  @NonNull
  public final TextView tvShowvideo;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final View viewFavourite;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to get an instance, which keeps the rule that every field was
   * found under the root.
   */
  private BottomVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar, @NonNull TextView tvDate,
      @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvShowvideo, @NonNull TextView tvTextName,
      @NonNull TextView tvVideo, @NonNull LinearLayout videoLayout, @NonNull View viewFavourite,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.tvDate = tvDate;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvNavigationText = tvNavigationText;
    this.tvOllectionText = tvOllectionText;
    this.tvRouteText = tvRouteText;
    this.tvShowvideo = tvShowvideo;
    this.tvTextName = tvTextName;
    this.tvVideo = tvVideo;
    this.videoLayout = videoLayout;
    this.viewFavourite = viewFavourite;
    this.viewLine = viewLine;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers get the concrete root type without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching. The XML root's layout attributes then get no LayoutParams
   * from a parent, so the caller must add the view with suitable params itself.
   */
  @NonNull
  public static BottomVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView.
   */
  @NonNull
  public static BottomVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams matching the parent's type,
    // while the actual attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.bottom_video_view, parent, false);
    if (attachToParent) {
      // This attach runs before bind. If bind then throws for a missing child, the view is already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from any source, not only from inflate. Lookups search only beneath rootView,
   * so a view lacking these children fails on the first id.
   */
  @NonNull
  public static BottomVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    // The labeled block is the jump target for every failure. A break skips the constructor call
    // and falls through to the throw, with id still holding the id that just failed.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // both tv_date and view_line are absent, tv_date is named, because its lookup runs third and
      // stops the rest.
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

      id = R.id.tv_showvideo;
      TextView tvShowvideo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowvideo == null) {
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

      id = R.id.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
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

      // Reached only when all fourteen lookups returned non-null.
      return new BottomVideoViewBinding((ConstraintLayout) rootView, imclose, ivStar, tvDate,
          tvDescribe, tvDistanceText, tvNavigationText, tvOllectionText, tvRouteText, tvShowvideo,
          tvTextName, tvVideo, videoLayout, viewFavourite, viewLine);
    }
    // Turns the numeric id into a readable name for the message, e.g. one ending in id/tv_describe
    // when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
