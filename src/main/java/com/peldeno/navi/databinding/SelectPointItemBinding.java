/*
 * Binds the views of the select_point_item layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind, which
 * looks up each required child by id and passes them all to the private constructor. bind can also
 * be called on its own for a view tree inflated elsewhere. The binding holds only final references
 * set once, so it reflects the views present at bind time.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class SelectPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivSearchLoc;

  /**
   * bg is not looked up by id: bind fills it with the root itself, so bg and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final TextView tvAddressText;

  @NonNull
  public final TextView tvNameText;

  @NonNull
  public final TextView tvSelectPoint;

  private SelectPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivSearchLoc, @NonNull ConstraintLayout bg,
      @NonNull TextView tvAddressText, @NonNull TextView tvNameText,
      @NonNull TextView tvSelectPoint) {
    this.rootView = rootView;
    this.aivSearchLoc = aivSearchLoc;
    this.bg = bg;
    this.tvAddressText = tvAddressText;
    this.tvNameText = tvNameText;
    this.tvSelectPoint = tvSelectPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root with the parent's layout params
    // without attaching it. Attaching happens below, so one path serves both cases. attachToParent
    // true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.select_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPointItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block carries
    // the first missing id, in field order, to the error below. Views after that one are not
    // checked.
    missingId: {
      id = R.id.aiv_search_loc;
      AppCompatImageView aivSearchLoc = ViewBindings.findChildViewById(rootView, id);
      if (aivSearchLoc == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.tv_address_text;
      TextView tvAddressText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressText == null) {
        break missingId;
      }

      id = R.id.tv_name_text;
      TextView tvNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvNameText == null) {
        break missingId;
      }

      id = R.id.tv_select_point;
      TextView tvSelectPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPoint == null) {
        break missingId;
      }

      return new SelectPointItemBinding((ConstraintLayout) rootView, aivSearchLoc, bg,
          tvAddressText, tvNameText, tvSelectPoint);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
