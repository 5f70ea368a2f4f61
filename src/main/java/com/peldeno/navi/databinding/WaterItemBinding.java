/*
 * Binds the water_item layout's five child views, one ImageView and four TextViews, to public
 * final fields. Both inflate methods create the tree and pass its root to bind. bind looks up each
 * ID in order, icon first and tv_tm last, and throws a NullPointerException naming the first ID
 * that is absent.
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

public final class WaterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTm;

  /**
   * Private; only bind calls it, once all five lookups have succeeded.
   */
  private WaterItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tvMsg, @NonNull TextView tvMsg1, @NonNull TextView tvName,
      @NonNull TextView tvTm) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvMsg = tvMsg;
    this.tvMsg1 = tvMsg1;
    this.tvName = tvName;
    this.tvTm = tvTm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only provides layout params; the root is added to
   * parent only when attachToParent is true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static WaterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.water_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout passes every lookup and then fails at construction with
   * ClassCastException.
   */
  @NonNull
  public static WaterItemBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id left on that lookup. For example, a missing tv_msg1 is
    // reported after icon and tv_msg are found, and tv_name and tv_tm are never checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tm;
      TextView tvTm = ViewBindings.findChildViewById(rootView, id);
      if (tvTm == null) {
        break missingId;
      }

      return new WaterItemBinding((ConstraintLayout) rootView, icon, tvMsg, tvMsg1, tvName, tvTm);
    }
    // Reached only through a break; the stored ID is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
