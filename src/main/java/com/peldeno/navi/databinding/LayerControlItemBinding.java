/*
 * Binds the layer_control_item layout, exposing its root ConstraintLayout with the
 * AppCompatImageView aiv_hb_icon, the TextView tv_hb_text and the view_group child, which is kept
 * as a plain View. Inflation and binding share one path: both inflate overloads call bind. bind
 * resolves the three ids in that order before building the object. A caller that already has the
 * inflated root can call bind directly.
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

public final class LayerControlItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivHbIcon;

  @NonNull
  public final TextView tvHbText;

  /**
   * Typed only as View, so a view of any class under the id view_group satisfies the lookup.
   * Callers needing ViewGroup methods have to cast.
   */
  @NonNull
  public final View viewGroup;

  private LayerControlItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivHbIcon, @NonNull TextView tvHbText,
      @NonNull View viewGroup) {
    this.rootView = rootView;
    this.aivHbIcon = aivHbIcon;
    this.tvHbText = tvHbText;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_control_item, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerControlItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      AppCompatImageView aivHbIcon = ViewBindings.findChildViewById(rootView, R.id.aiv_hb_icon);
      if (aivHbIcon == null) {
        id = R.id.aiv_hb_icon;
        break missingId;
      }

      TextView tvHbText = ViewBindings.findChildViewById(rootView, R.id.tv_hb_text);
      if (tvHbText == null) {
        id = R.id.tv_hb_text;
        break missingId;
      }

      View viewGroup = ViewBindings.findChildViewById(rootView, R.id.view_group);
      if (viewGroup == null) {
        id = R.id.view_group;
        break missingId;
      }

      return new LayerControlItemBinding((ConstraintLayout) rootView, aivHbIcon, tvHbText,
          viewGroup);
    }
    // Example: if only tv_hb_text is absent, aiv_hb_icon is found first, the second check sets id
    // to tv_hb_text, and this line resolves that id's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
