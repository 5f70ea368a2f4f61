/*
 * Creates the view tree of the navigation_control_bottom_sheet layout, whose root is a
 * LinearLayout. It holds references to a coordinator layout, a bottom sheet constraint layout, a
 * title layout, a cancel image and a list. inflate creates the tree and passes its root to bind.
 * bind resolves the five IDs in order and throws a NullPointerException for the first absent one.
 * Because every view is searched for under the root, views nested inside other containers are
 * found the same way as direct children.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class NavigationControlBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final CoordinatorLayout topLayout;

  private NavigationControlBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout, @NonNull ImageView ivCancle,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout titleLayout,
      @NonNull CoordinatorLayout topLayout) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.ivCancle = ivCancle;
    this.recyclerview = recyclerview;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static NavigationControlBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationControlBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new root as the return value for bind; the parent is used only to derive its
    // layout params.
    View root = inflater.inflate(R.layout.navigation_control_bottom_sheet, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationControlBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // findChildViewById skips rootView itself and searches its descendants. If recyclerview is
    // absent, for example, id stays at recyclerview and title_layout and top_layout are never
    // looked up.
    missingId: {
      id = R.id.bottom_sheet_layout;
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.iv_cancle;
      ImageView ivCancle = ViewBindings.findChildViewById(rootView, id);
      if (ivCancle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      CoordinatorLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Unlike the other layouts, this root must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NavigationControlBottomSheetBinding((LinearLayout) rootView, bottomSheetLayout,
          ivCancle, recyclerview, titleLayout, topLayout);
    }
    // The numeric ID is turned into its full resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
