/*
 * Binds the trajectory_item layout, whose root is a SwipeItemLayout from the trajectory package,
 * to ten typed child views. inflate creates the tree and passes its root to bind, which looks up
 * each child by ID in a fixed order, then casts the root and hands everything to the private
 * constructor. If any child is absent, bind stops at the first gap and throws a
 * NullPointerException naming that ID, so a partly filled binding is never returned.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.navi.trajectory.SwipeItemLayout;

public final class TrajectoryItemBinding implements ViewBinding {
  /**
   * Kept with its SwipeItemLayout type so getRoot can hand callers that class directly; because of
   * bind's cast, this binding cannot wrap a root of any other class.
   */
  @NonNull
  private final SwipeItemLayout rootView;

  @NonNull
  public final AppCompatImageView aivDelete;

  @NonNull
  public final AppCompatImageView aivEndImg;

  @NonNull
  public final AppCompatImageView aivReachImg;

  @NonNull
  public final AppCompatImageView aivS2e;

  @NonNull
  public final AppCompatImageView aivStartImg;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final TextView tvDateText;

  @NonNull
  public final TextView tvDistanceTips;

  @NonNull
  public final TextView tvEndText;

  @NonNull
  public final TextView tvStartText;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private TrajectoryItemBinding(@NonNull SwipeItemLayout rootView,
      @NonNull AppCompatImageView aivDelete, @NonNull AppCompatImageView aivEndImg,
      @NonNull AppCompatImageView aivReachImg, @NonNull AppCompatImageView aivS2e,
      @NonNull AppCompatImageView aivStartImg, @NonNull LinearLayout llDelete,
      @NonNull TextView tvDateText, @NonNull TextView tvDistanceTips, @NonNull TextView tvEndText,
      @NonNull TextView tvStartText) {
    this.rootView = rootView;
    this.aivDelete = aivDelete;
    this.aivEndImg = aivEndImg;
    this.aivReachImg = aivReachImg;
    this.aivS2e = aivS2e;
    this.aivStartImg = aivStartImg;
    this.llDelete = llDelete;
    this.tvDateText = tvDateText;
    this.tvDistanceTips = tvDistanceTips;
    this.tvEndText = tvEndText;
    this.tvStartText = tvStartText;
  }

  @Override
  @NonNull
  public SwipeItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. Inflation always passes attachToRoot false,
   * so root is the SwipeItemLayout itself and parent only supplies layout parameters; with a
   * parent given and the flag false, the view comes back detached.
   */
  @NonNull
  public static TrajectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trajectory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may come from any inflation of trajectory_item; each call searches afresh below it
   * and keeps nothing between calls.
   */
  @NonNull
  public static TrajectoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.aiv_delete;
      // A null here covers both a missing descendant and a rootView that is not a ViewGroup, since
      // findChildViewById only searches below rootView; a view of another class under the ID
      // instead fails with ClassCastException at this assignment.
      AppCompatImageView aivDelete = ViewBindings.findChildViewById(rootView, id);
      if (aivDelete == null) {
        break missingId;
      }

      id = R.id.aiv_end_img;
      AppCompatImageView aivEndImg = ViewBindings.findChildViewById(rootView, id);
      if (aivEndImg == null) {
        break missingId;
      }

      id = R.id.aiv_reach_img;
      AppCompatImageView aivReachImg = ViewBindings.findChildViewById(rootView, id);
      if (aivReachImg == null) {
        break missingId;
      }

      id = R.id.aiv_s2e;
      AppCompatImageView aivS2e = ViewBindings.findChildViewById(rootView, id);
      if (aivS2e == null) {
        break missingId;
      }

      id = R.id.aiv_start_img;
      AppCompatImageView aivStartImg = ViewBindings.findChildViewById(rootView, id);
      if (aivStartImg == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.tv_date_text;
      TextView tvDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvDateText == null) {
        break missingId;
      }

      id = R.id.tv_distance_tips;
      TextView tvDistanceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTips == null) {
        break missingId;
      }

      id = R.id.tv_end_text;
      TextView tvEndText = ViewBindings.findChildViewById(rootView, id);
      if (tvEndText == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      return new TrajectoryItemBinding((SwipeItemLayout) rootView, aivDelete, aivEndImg,
          aivReachImg, aivS2e, aivStartImg, llDelete, tvDateText, tvDistanceTips, tvEndText,
          tvStartText);
    }
    // Example: if only tv_end_text is missing, the eight lookups before it succeed, id holds
    // R.id.tv_end_text, tv_start_text is never searched, and the message ends with a name of the
    // form package:id/tv_end_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
