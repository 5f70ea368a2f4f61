/*
 * Wraps an inflated layout in a typed holder for eight children: one image, five text views and
 * two plain views, all under a ConstraintLayout root. The inflate overloads inflate the layout and
 * hand the root to bind. bind checks each ID in turn and builds the holder only if every child is
 * found. Otherwise it throws with the name of the first ID that failed. After construction the
 * fields never change.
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

public final class PassImgTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivDefaultImg;

  @NonNull
  public final TextView tvBridgeName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPassText;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewNaviTipsBg;

  @NonNull
  public final View viewTextInfo;

  /**
   * Private, so a holder exists only after bind has found all eight children.
   */
  private PassImgTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivDefaultImg, @NonNull TextView tvBridgeName,
      @NonNull TextView tvDistance, @NonNull TextView tvMsg, @NonNull TextView tvPassText,
      @NonNull TextView tvUnit, @NonNull View viewNaviTipsBg, @NonNull View viewTextInfo) {
    this.rootView = rootView;
    this.aivDefaultImg = aivDefaultImg;
    this.tvBridgeName = tvBridgeName;
    this.tvDistance = tvDistance;
    this.tvMsg = tvMsg;
    this.tvPassText = tvPassText;
    this.tvUnit = tvUnit;
    this.viewNaviTipsBg = viewNaviTipsBg;
    this.viewTextInfo = viewTextInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassImgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassImgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the returned view, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.pass_img_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassImgTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The eight lookups follow declaration order and stop at the first miss, so a layout missing
      // several IDs reports only the earliest one.
      id = R.id.aiv_default_img;
      // A view with this ID but an incompatible type causes ClassCastException at this assignment
      // rather than the missing-view exception.
      AppCompatImageView aivDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (aivDefaultImg == null) {
        break missingId;
      }

      id = R.id.tv_bridge_name;
      TextView tvBridgeName = ViewBindings.findChildViewById(rootView, id);
      if (tvBridgeName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_pass_text;
      TextView tvPassText = ViewBindings.findChildViewById(rootView, id);
      if (tvPassText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_navi_tips_bg;
      // Both trailing children are typed as View, so a view of any kind with these IDs passes.
      View viewNaviTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNaviTipsBg == null) {
        break missingId;
      }

      id = R.id.view_text_info;
      View viewTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewTextInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PassImgTipsBinding((ConstraintLayout) rootView, aivDefaultImg, tvBridgeName,
          tvDistance, tvMsg, tvPassText, tvUnit, viewNaviTipsBg, viewTextInfo);
    }
    // If the first five lookups succeed and tv_unit is absent, id is R.id.tv_unit and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
