/*
 * Wraps the hydrology_warn_show_layout view tree, giving typed access to its root
 * ConstraintLayout, the ImageView img and the TextView warn_content. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. Every path
 * ends in bind, which finds both children. It throws a NullPointerException naming the first id it
 * cannot find, and otherwise returns a binding whose fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class HydrologyWarnShowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView warnContent;

  private HydrologyWarnShowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView warnContent) {
    this.rootView = rootView;
    this.img = img;
    this.warnContent = warnContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HydrologyWarnShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HydrologyWarnShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here for layout params. The addView call afterwards does the
    // attaching, so the inflated root is attached at most once.
    View root = inflater.inflate(R.layout.hydrology_warn_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HydrologyWarnShowLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }

      TextView warnContent = ViewBindings.findChildViewById(rootView, R.id.warn_content);
      if (warnContent == null) {
        id = R.id.warn_content;
        break missingId;
      }

      // img is checked before warn_content, so a layout lacking both reports img.
      return new HydrologyWarnShowLayoutBinding((ConstraintLayout) rootView, img, warnContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
