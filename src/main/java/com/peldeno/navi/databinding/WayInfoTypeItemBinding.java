/*
 * Binds the way_info_type_item layout and its single required TextView, tv_tab_text. The inflate
 * overloads create the root, optionally attach it, and hand it to bind. bind returns a binding
 * only when the text view is found under that root.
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

public final class WayInfoTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTabText;

  private WayInfoTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayInfoTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayInfoTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching it. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.way_info_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayInfoTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      TextView tvTabText = ViewBindings.findChildViewById(rootView, R.id.tv_tab_text);
      if (tvTabText == null) {
        id = R.id.tv_tab_text;
        break missingId;
      }

      return new WayInfoTypeItemBinding((ConstraintLayout) rootView, tvTabText);
    }
    // Reached only when tv_tab_text is absent; the NullPointerException message carries the id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
