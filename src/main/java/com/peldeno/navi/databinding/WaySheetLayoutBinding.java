/*
 * Binds the way_sheet_layout views, whose root is a caller-supplied parent rather than a view of
 * their own. inflate adds the layout's contents straight into that parent and then binds the
 * parent. As a result, getRoot returns the parent and all four lookups search inside it. bind
 * requires recyclerview, top_layout, top_view and way_sheet_layout, checked in that order, and
 * throws for the first one missing.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.view.MyConstraintLayout;

public final class WaySheetLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it holds whatever view was passed to bind,
   * which after inflate is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CoordinatorLayout topLayout;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final MyConstraintLayout waySheetLayout;

  private WaySheetLayoutBinding(@NonNull View rootView, @NonNull RecyclerView recyclerview,
      @NonNull CoordinatorLayout topLayout, @NonNull ConstraintLayout topView,
      @NonNull MyConstraintLayout waySheetLayout) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.topLayout = topLayout;
    this.topView = topView;
    this.waySheetLayout = waySheetLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Both arguments are required: the layout is inflated into parent, so there is no form without
   * one.
   */
  @NonNull
  public static WaySheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root. Its return value is ignored because
    // the binding is built from parent.
    inflater.inflate(R.layout.way_sheet_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static WaySheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerview == null) {
        id = R.id.recyclerview;
        break missingId;
      }

      CoordinatorLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        id = R.id.top_layout;
        break missingId;
      }

      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, R.id.top_view);
      if (topView == null) {
        id = R.id.top_view;
        break missingId;
      }

      // The result is assigned as MyConstraintLayout, so a view of another class under this id
      // fails with ClassCastException.
      MyConstraintLayout waySheetLayout = ViewBindings.findChildViewById(rootView, R.id.way_sheet_layout);
      if (waySheetLayout == null) {
        id = R.id.way_sheet_layout;
        break missingId;
      }

      return new WaySheetLayoutBinding(rootView, recyclerview, topLayout, topView, waySheetLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
