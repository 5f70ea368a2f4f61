/*
 * Binds the transit_point_item layout to four required children: a nested ConstraintLayout, an
 * image view, an editable text field and a text view. inflate creates the tree and passes the root
 * to bind, which finds each child by ID and builds the binding, or throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class TransitPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPath;

  @NonNull
  public final AppCompatImageView ivRemove;

  /**
   * Declared as AppCompatEditText, so bind needs an editable view of that class under tv_address;
   * a plain TextView there fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText tvAddress;

  @NonNull
  public final TextView tvIndex;

  private TransitPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPath, @NonNull AppCompatImageView ivRemove,
      @NonNull AppCompatEditText tvAddress, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.clPath = clPath;
    this.ivRemove = ivRemove;
    this.tvAddress = tvAddress;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transit_point_item, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added by hand after
    // inflating with attachToRoot false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitPointItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // cl_path is looked up like any other child; because findChildViewById never returns
      // rootView itself, this ConstraintLayout is always a view below the root.
      id = R.id.cl_path;
      ConstraintLayout clPath = ViewBindings.findChildViewById(rootView, id);
      if (clPath == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatEditText tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new TransitPointItemBinding((ConstraintLayout) rootView, clPath, ivRemove, tvAddress,
          tvIndex);
    }
    // Example: with cl_path and iv_remove present but tv_address absent, id holds R.id.tv_address,
    // tv_index is never searched, and the message names tv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
