/*
 * Binds the warn_tip_info layout's seven child views, two AppCompatImageViews and five TextViews,
 * to public final fields. The inflate methods create the tree and pass its root to bind. bind
 * looks up each ID in a fixed order, aivGps first and tvUnit last, and either returns a complete
 * binding or throws a NullPointerException naming the first ID not found.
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

public final class WarnTipInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to AppCompatImageView at assignment in bind, so the view under
   * aiv_gps must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView aivGps;

  @NonNull
  public final AppCompatImageView aivWarnIcon;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private WarnTipInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView aivGps,
      @NonNull AppCompatImageView aivWarnIcon, @NonNull TextView tvDistance,
      @NonNull TextView tvGpsInfo, @NonNull TextView tvMsg, @NonNull TextView tvNotification,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.aivGps = aivGps;
    this.aivWarnIcon = aivWarnIcon;
    this.tvDistance = tvDistance;
    this.tvGpsInfo = tvGpsInfo;
    this.tvMsg = tvMsg;
    this.tvNotification = tvNotification;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnTipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own, since the inflater gets false; when attachToParent is
   * true the root is appended to parent, which must then be non-null.
   */
  @NonNull
  public static WarnTipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warn_tip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only when the instance is built, after all seven lookups
   * succeed.
   */
  @NonNull
  public static WarnTipInfoBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id left on that lookup. For example, with tv_distance and
    // tv_unit both missing, the exit happens at tv_distance, and tv_gps_info through tv_unit are
    // never searched.
    missingId: {
      id = R.id.aiv_gps;
      AppCompatImageView aivGps = ViewBindings.findChildViewById(rootView, id);
      if (aivGps == null) {
        break missingId;
      }

      id = R.id.aiv_warn_icon;
      AppCompatImageView aivWarnIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivWarnIcon == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_gps_info;
      TextView tvGpsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsInfo == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new WarnTipInfoBinding((ConstraintLayout) rootView, aivGps, aivWarnIcon, tvDistance,
          tvGpsInfo, tvMsg, tvNotification, tvUnit);
    }
    // Reached only after a break; getResourceName converts the stored ID into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
