/*
 * Creates the view tree of the navi_tips_2 layout and holds a GPS icon image plus four text views.
 * inflate creates the tree and passes its root to bind. bind checks the five IDs one after another
 * under that root and returns a binding only when all of them resolve. Otherwise it throws a
 * NullPointerException naming the first ID it could not find.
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

public final class NaviTips2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private NaviTips2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivGpsIcon, @NonNull TextView tvCzName,
      @NonNull TextView tvGpsInfo, @NonNull TextView tvInfo, @NonNull TextView tvMsg) {
    this.rootView = rootView;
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
  public static NaviTips2Binding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaviTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the call returns the new root; with true it would return the parent,
    // and bind would look for the children in the wrong place.
    View root = inflater.inflate(R.layout.navi_tips_2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaviTips2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // findChildViewById looks only below rootView. For example, if tv_info is missing, lookups
    // stop there, id holds tv_info, and tv_msg is not checked.
    missingId: {
      id = R.id.aiv_gps_icon;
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new NaviTips2Binding((ConstraintLayout) rootView, aivGpsIcon, tvCzName, tvGpsInfo,
          tvInfo, tvMsg);
    }
    // The numeric ID becomes its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
