/*
 * Binds the address_item layout, a ConstraintLayout root holding an image icon and an editable
 * text field, to typed fields. bind looks up aiv_address_loc and then tv_name, and throws a
 * NullPointerException naming whichever is missing first. Otherwise it wraps both together with
 * the root.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivAddressLoc;

  /**
   * Typed as EditText, so the view found under tv_name is cast to that type when bind assigns it.
   */
  @NonNull
  public final EditText tvName;

  private AddressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivAddressLoc, @NonNull EditText tvName) {
    this.rootView = rootView;
    this.aivAddressLoc = aivAddressLoc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root is returned. addView below attaches it and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If both views are absent, only aiv_address_loc is reported, since it is checked first.
    missingId: {
      id = R.id.aiv_address_loc;
      AppCompatImageView aivAddressLoc = ViewBindings.findChildViewById(rootView, id);
      if (aivAddressLoc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AddressItemBinding((ConstraintLayout) rootView, aivAddressLoc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
