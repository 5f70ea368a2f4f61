/*
 * Binds the navigation mark detail panel layout: a ConstraintLayout root with fourteen required
 * children, including two data text views, date, description, distance, name and action texts, a
 * close image, a star image, a favourite view and a divider. The inflate overloads create the view
 * tree and delegate to bind, which finds each child by resource id in a fixed order. bind returns
 * a binding with all fields set, or throws a NullPointerException carrying the resource name of
 * the first id it could not find.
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

public final class BottomNavigationmarkViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout naviamarkLayout;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvData2;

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
   * Called only from bind once every lookup has returned non-null; the argument order there must
   * match this parameter list.
   */
  private BottomNavigationmarkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
      @NonNull LinearLayout naviamarkLayout, @NonNull TextView tvData, @NonNull TextView tvData2,
      @NonNull TextView tvDate, @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
      @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
      @NonNull TextView tvRouteText, @NonNull TextView tvTextName, @NonNull View viewFavourite,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imclose = imclose;
    this.ivStar = ivStar;
    this.naviamarkLayout = naviamarkLayout;
    this.tvData = tvData;
    this.tvData2 = tvData2;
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
  public static BottomNavigationmarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is not part of any view
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationmarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView below is the only attach; attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.bottom_navigationmark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationmarkViewBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block instead of returning, and id is set before each one,
    // so the throw below names the exact view that was absent.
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

      id = R.id.naviamark_layout;
      LinearLayout naviamarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (naviamarkLayout == null) {
        break missingId;
      }

      // tv_data and tv_date are separate ids, and each is looked up and checked on its own.
      id = R.id.tv_data;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_data2;
      TextView tvData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvData2 == null) {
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

      // Declared as plain View, so any widget type carrying this id is accepted.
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

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown even though all children were found.
      return new BottomNavigationmarkViewBinding((ConstraintLayout) rootView, imclose, ivStar,
          naviamarkLayout, tvData, tvData2, tvDate, tvDescribe, tvDistanceText, tvNavigationText,
          tvOllectionText, tvRouteText, tvTextName, viewFavourite, viewLine);
    }
    // Reached only via a break, so id is the first missing id in lookup order; with imclose
    // missing, nothing after it is searched and the message names imclose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
