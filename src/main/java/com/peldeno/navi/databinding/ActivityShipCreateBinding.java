/*
 * Gives typed access to the back icon, the RecyclerView and two plain views of the
 * activity_ship_create layout. Callers start from either inflate overload, which inflates the
 * layout and passes its root to bind. bind resolves the four children by id in a fixed order. It
 * either returns an immutable holder or throws a NullPointerException naming the first id it could
 * not find. The top of the tree is reached only through getRoot.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Holds the views of the activity_ship_create layout, looked up once in bind. The layout root
 * must be a ConstraintLayout.
 */
public final class ActivityShipCreateBinding implements ViewBinding {
  /**
   * Private so that callers reach the root through getRoot, whose return type is narrowed from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView shipBottomInfo;

  @NonNull
  public final View titleView;

  @NonNull
  public final View viewWidthLine;

  private ActivityShipCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView shipBottomInfo,
      @NonNull View titleView, @NonNull View viewWidthLine) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.shipBottomInfo = shipBottomInfo;
    this.titleView = titleView;
    this.viewWidthLine = viewWidthLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShipCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent; a given parent only supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_ship_create, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ship_bottom_info;
      RecyclerView shipBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (shipBottomInfo == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_width_line;
      View viewWidthLine = ViewBindings.findChildViewById(rootView, id);
      if (viewWidthLine == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed, so a root of another type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ActivityShipCreateBinding((ConstraintLayout) rootView, ivBack, shipBottomInfo,
          titleView, viewWidthLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
