/*
 * Binds the ship_info_tips_text layout, giving direct access to its single tips label under a
 * ConstraintLayout root. inflate creates and optionally attaches the tree, and bind finds
 * tv_tips_text before building the binding.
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

public final class ShipInfoTipsTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTipsText;

  private ShipInfoTipsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTipsText) {
    this.rootView = rootView;
    this.tvTipsText = tvTipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipInfoTipsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipInfoTipsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while
    // keeping it as the return value. addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.ship_info_tips_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipInfoTipsTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tips_text;
      // A null result means the layout lacks tv_tips_text. The break sends id to the error path,
      // which throws instead of returning a binding with a null field.
      TextView tvTipsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsText == null) {
        break missingId;
      }

      return new ShipInfoTipsTextBinding((ConstraintLayout) rootView, tvTipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
