/*
 * Creates the view tree of the navi_tips3d_2 layout and holds two image views, an action image and
 * a GPS icon, and four text views. Both inflate overloads create the tree and hand its root to
 * bind. bind looks up the six IDs in a fixed order under that root. It returns a binding only if
 * all six are found, and otherwise throws a NullPointerException naming the first one that was
 * absent.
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

public final class NaviTips3d2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final AppCompatImageView aivGpsIcon;

  @NonNull
  public final TextView tvCzName;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMsg;

  private NaviTips3d2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionImage, @NonNull AppCompatImageView aivGpsIcon,
      @NonNull TextView tvCzName, @NonNull TextView tvGpsInfo, @NonNull TextView tvInfo,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.aivGpsIcon = aivGpsIcon;
    this.tvCzName = tvCzName;
    this.tvGpsInfo = tvGpsInfo;
    this.tvInfo = tvInfo;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaviTips3d2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviTips3d2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.navi_tips3d_2, parent, false);
    // addView on a null parent throws NullPointerException, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviTips3d2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each break leaves id at the failed lookup. For example, if action_image is absent, the
    // search ends at once and the other five IDs go unchecked.
    missingId: {
      id = R.id.action_image;
      AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.aiv_gps_icon;
      // Each found view is cast to the declared variable type, so a view of a different class
      // under this ID throws ClassCastException.
      AppCompatImageView aivGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivGpsIcon == null) {
        break missingId;
      }

      id = R.id.tv_cz_name;
      TextView tvCzName = ViewBindings.findChildViewById(rootView, id);
      if (tvCzName == null) {
        break missingId;
      }

      id = R.id.tv_gps_info;
      TextView tvGpsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsInfo == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new NaviTips3d2Binding((ConstraintLayout) rootView, actionImage, aivGpsIcon, tvCzName,
          tvGpsInfo, tvInfo, tvMsg);
    }
    // getResourceName gives the full name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
