/*
 * Gives typed access to the periphery_card_item layout: an image view and a CenterTextView beneath
 * a ConstraintLayout root. inflate and bind work as in the other bindings: bind checks the two ids
 * in turn and throws for the first one not present.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.CenterTextView;
import com.peldeno.navi.R;

public final class PeripheryCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivIcon;

  @NonNull
  public final CenterTextView tvText;

  private PeripheryCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivIcon, @NonNull CenterTextView tvText) {
    this.rootView = rootView;
    this.aivIcon = aivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; the optional attach follows and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.periphery_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheryCardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.aiv_icon;
      AppCompatImageView aivIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // The assignment type makes the view under tv_text be checked as CenterTextView, so a view
      // of another class with that id throws ClassCastException here.
      CenterTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast requires a ConstraintLayout.
      return new PeripheryCardItemBinding((ConstraintLayout) rootView, aivIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
