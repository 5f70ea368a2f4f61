/*
 * Gives typed access to an image view and four text views in the passing_info layout, plus its
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind looks up
 * every child by ID in a fixed order and creates the binding only when all of them are found;
 * otherwise it throws with the name of the first missing ID.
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

public final class PassingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the lookup result to this type, so the layout element with ID aiv_gps_icon must
   * be an AppCompatImageView or subclass, or a ClassCastException occurs.
   */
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

  /**
   * Private, so bind is the only way to create an instance, and each argument it receives has
   * already been checked for null.
   */
  private PassingInfoBinding(@NonNull ConstraintLayout rootView,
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
  public static PassingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout's own root; it is added to
    // parent only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.passing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that leaving the block by break keeps the ID of the
    // view that was not found.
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

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new PassingInfoBinding((ConstraintLayout) rootView, aivGpsIcon, tvCzName, tvGpsInfo,
          tvInfo, tvMsg);
    }
    // For example, if only tv_info is absent, the first three lookups pass, the fourth breaks with
    // id set to tv_info, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
