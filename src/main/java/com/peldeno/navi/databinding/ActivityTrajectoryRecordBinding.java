/*
 * Binds the activity_trajectory_record layout: a map container, back and play icons, a play view
 * and six text views for start, end, time, distance, cost and play labels. inflate creates the
 * view tree and then calls bind; bind walks the ten child ids in a fixed order, collecting each
 * view. Only when all ten are found does it build the binding, whose fields never change
 * afterwards. The first id that finds nothing ends the walk with a NullPointerException carrying
 * that id's resource name.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Typed views for activity_trajectory_record under a ConstraintLayout root. All children are
 * required.
 */
public final class ActivityTrajectoryRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aivPlay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final TextView tvCostTips;

  @NonNull
  public final TextView tvDistanceTips;

  @NonNull
  public final TextView tvEndText;

  @NonNull
  public final TextView tvPlayText;

  @NonNull
  public final TextView tvStartText;

  @NonNull
  public final TextView tvTimeTips;

  @NonNull
  public final View viewPlay;

  /**
   * Reached only from bind, so each argument has passed its null check.
   */
  private ActivityTrajectoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aivPlay, @NonNull AppCompatImageView ivBack, @NonNull FrameLayout mapView,
      @NonNull TextView tvCostTips, @NonNull TextView tvDistanceTips, @NonNull TextView tvEndText,
      @NonNull TextView tvPlayText, @NonNull TextView tvStartText, @NonNull TextView tvTimeTips,
      @NonNull View viewPlay) {
    this.rootView = rootView;
    this.aivPlay = aivPlay;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.tvCostTips = tvCostTips;
    this.tvDistanceTips = tvDistanceTips;
    this.tvEndText = tvEndText;
    this.tvPlayText = tvPlayText;
    this.tvStartText = tvStartText;
    this.tvTimeTips = tvTimeTips;
    this.viewPlay = viewPlay;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller places the root, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityTrajectoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrajectoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens in the next step
    // when asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_trajectory_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrajectoryRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one; if the first six views exist
    // and tv_play_text does not, the break leaves id at R.id.tv_play_text and the last three
    // lookups never run.
    missingId: {
      id = R.id.aiv_play;
      ImageView aivPlay = ViewBindings.findChildViewById(rootView, id);
      if (aivPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_cost_tips;
      TextView tvCostTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTips == null) {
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

      id = R.id.tv_play_text;
      TextView tvPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayText == null) {
        break missingId;
      }

      id = R.id.tv_start_text;
      TextView tvStartText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.tv_time_tips;
      TextView tvTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTips == null) {
        break missingId;
      }

      id = R.id.view_play;
      View viewPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewPlay == null) {
        break missingId;
      }

      // All ten views are non-null at this point; the root cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityTrajectoryRecordBinding((ConstraintLayout) rootView, aivPlay, ivBack,
          mapView, tvCostTips, tvDistanceTips, tvEndText, tvPlayText, tvStartText, tvTimeTips,
          viewPlay);
    }
    // Resolves the failed id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
