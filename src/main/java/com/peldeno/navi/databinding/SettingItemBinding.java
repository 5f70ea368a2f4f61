/*
 * Holds typed references to the two images and two text views of the setting_item layout. Both
 * inflate overloads end in bind, which resolves the four children by id in a fixed order and only
 * then builds the binding. A returned binding therefore never has a null field.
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

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivArrow;

  @NonNull
  public final AppCompatImageView aivHeadImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  private SettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivArrow, @NonNull AppCompatImageView aivHeadImg,
      @NonNull TextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.aivArrow = aivArrow;
    this.aivHeadImg = aivHeadImg;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one error path. id always holds the id
    // being searched, so if aiv_head_img is absent after aiv_arrow was found, the message names
    // aiv_head_img.
    missingId: {
      id = R.id.aiv_arrow;
      AppCompatImageView aivArrow = ViewBindings.findChildViewById(rootView, id);
      if (aivArrow == null) {
        break missingId;
      }

      id = R.id.aiv_head_img;
      AppCompatImageView aivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (aivHeadImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new SettingItemBinding((ConstraintLayout) rootView, aivArrow, aivHeadImg, tvName,
          tvValue);
    }
    // Reached only through a break. The NullPointerException reports the resource name, not the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
