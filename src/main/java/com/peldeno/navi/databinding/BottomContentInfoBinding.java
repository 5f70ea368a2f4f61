/*
 * Binds the bottom content info layout, whose ConstraintLayout root is also exposed as the bottom
 * field, alongside an ImageView and a RecyclerView. inflate creates the view and optionally adds
 * it to a parent, then passes it to bind. bind looks up the two children by id and returns the
 * binding or throws with the missing resource name.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class BottomContentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ImageView labeled;

  @NonNull
  public final RecyclerView recyclerview;

  private BottomContentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull ImageView labeled,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.labeled = labeled;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the only attach is the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_content_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomContentInfoBinding bind(@NonNull View rootView) {
    // The root layout itself is the "bottom" view.
    ConstraintLayout bottom = (ConstraintLayout) rootView;

    // Because bottom is cast from the root before any lookup, a root that is not a
    // ConstraintLayout throws ClassCastException before the missing-view checks run; only labeled
    // and recyclerview can trigger the missing-view error.
    int id;
    missingId: {
      id = R.id.labeled;
      ImageView labeled = ViewBindings.findChildViewById(rootView, id);
      if (labeled == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // rootView and bottom are the same object, so getRoot() and the bottom field return the same
      // layout.
      return new BottomContentInfoBinding((ConstraintLayout) rootView, bottom, labeled,
          recyclerview);
    }
    // Reached only through a break; id then holds either the labeled or the recyclerview id,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
