/*
 * Wraps the inflated bottom_popuwindow layout and gives typed, final references to its root and
 * seven required child views, so callers need no repeated findViewById calls. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every child once, in a
 * fixed order, and calls the private constructor only when all of them are found. A layout lacking
 * any listed id makes bind throw instead of returning a partly filled binding, so every instance
 * has all its fields set.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class BottomPopuwindowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout for this field, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewCreate;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been
   * checked for null.
   */
  private BottomPopuwindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvComplete,
      @NonNull TextView tvCreate, @NonNull TextView tvText, @NonNull View viewBottom,
      @NonNull View viewCreate) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.recyclerview = recyclerview;
    this.tvComplete = tvComplete;
    this.tvCreate = tvCreate;
    this.tvText = tvText;
    this.viewBottom = viewBottom;
    this.viewCreate = viewCreate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPopuwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPopuwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout parameters;
    // attaching happens just below, which means bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.bottom_popuwindow, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPopuwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the id before its lookup, so a break leaves id holding the first missing
    // view in lookup order; views after it are not checked.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_create;
      View viewCreate = ViewBindings.findChildViewById(rootView, id);
      if (viewCreate == null) {
        break missingId;
      }

      return new BottomPopuwindowBinding((ConstraintLayout) rootView, ivAdd, recyclerview,
          tvComplete, tvCreate, tvText, viewBottom, viewCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
