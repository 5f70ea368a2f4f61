/*
 * Gives typed access to an image view and three text views in the pass_sucess_info layout, plus
 * its ConstraintLayout root. The inflate overloads build the tree and pass it on to bind. bind
 * looks up each child by ID in order and constructs the binding only when every lookup succeeds,
 * otherwise throwing with the first missing ID's name.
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

public final class PassSucessInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout element with ID aiv_gps must be an AppCompatImageView or subclass, since bind
   * assigns the lookup result to this type and a mismatch throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView aivGps;

  @NonNull
  public final TextView tvCzName;

  @NonNull
  public final TextView tvGpsInfo;

  @NonNull
  public final TextView tvMsg;

  private PassSucessInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivGps, @NonNull TextView tvCzName, @NonNull TextView tvGpsInfo,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.aivGps = aivGps;
    this.tvCzName = tvCzName;
    this.tvGpsInfo = tvGpsInfo;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassSucessInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassSucessInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout's own root, and it is added to parent
    // afterwards only on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pass_sucess_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassSucessInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it naming the view
    // that could not be found.
    missingId: {
      id = R.id.aiv_gps;
      AppCompatImageView aivGps = ViewBindings.findChildViewById(rootView, id);
      if (aivGps == null) {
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

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // children were found.
      return new PassSucessInfoBinding((ConstraintLayout) rootView, aivGps, tvCzName, tvGpsInfo,
          tvMsg);
    }
    // For example, if tv_gps_info is absent, the first two lookups pass, id then holds its ID, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
