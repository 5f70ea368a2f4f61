/*
 * Inflates bottom_sheet_layout straight into a caller's parent and binds against that parent,
 * which becomes the binding's root. One child it finds is handed to a nested
 * BottomContentInfoBinding, and the other is exposed as a CoordinatorLayout.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class BottomSheetLayoutBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view reached bind, which after inflate is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BottomContentInfoBinding bottomSheetLayout;

  @NonNull
  public final CoordinatorLayout topLayout;

  private BottomSheetLayoutBinding(@NonNull View rootView,
      @NonNull BottomContentInfoBinding bottomSheetLayout, @NonNull CoordinatorLayout topLayout) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check makes a null parent fail at once with a
    // named exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call adds the layout's views to parent; its return value goes
    // unused because bind searches parent directly.
    inflater.inflate(R.layout.bottom_sheet_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_sheet_layout;
      View bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found view before top_layout is checked.
      BottomContentInfoBinding binding_bottomSheetLayout = BottomContentInfoBinding.bind(bottomSheetLayout);

      id = R.id.top_layout;
      CoordinatorLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new BottomSheetLayoutBinding(rootView, binding_bottomSheetLayout, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
