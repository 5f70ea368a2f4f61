/*
 * Wraps the layer_title_item layout, exposing its root ConstraintLayout and the single TextView
 * tv_layer_title. The two inflate overloads and bind form one chain that ends in bind's lookup.
 * The returned object therefore holds a non-null title view, or no object is created.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class LayerTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLayerTitle;

  private LayerTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLayerTitle) {
    this.rootView = rootView;
    this.tvLayerTitle = tvLayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerTitleItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // A view with id tv_layer_title that is not a TextView fails the assignment cast with
      // ClassCastException. A missing one yields null and leads to the NullPointerException below.
      TextView tvLayerTitle = ViewBindings.findChildViewById(rootView, R.id.tv_layer_title);
      if (tvLayerTitle == null) {
        id = R.id.tv_layer_title;
        break missingId;
      }

      // Assumes the root element of the layout is a ConstraintLayout.
      return new LayerTitleItemBinding((ConstraintLayout) rootView, tvLayerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
