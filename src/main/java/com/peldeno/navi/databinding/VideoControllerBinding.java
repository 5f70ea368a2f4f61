/*
 * Binds the video_controller layout's views to typed public fields, so callers reach each playback
 * control without repeated lookups. Both inflate methods build the view tree and pass its root to
 * bind, and bind can also take a root inflated elsewhere. bind casts the root, then looks up
 * thirteen child views by ID in a fixed order, and creates an instance only when every lookup
 * succeeds. The first absent ID ends the lookups and is reported by resource name in a
 * NullPointerException. Each successful call to bind returns a new instance whose fields are
 * final.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Implementing ViewBinding lets generic code get the root view through getRoot without knowing
 * this concrete type.
 */
public final class VideoControllerBinding implements ViewBinding {
  /**
   * Root of the bound layout; it is private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, cast in bind, not a separate child, so changes through either
   * reference affect one view.
   */
  @NonNull
  public final FrameLayout flayout;

  /**
   * Each lookup result is cast to its declared field type at assignment in bind, so a view of
   * another class under this ID fails there with ClassCastException.
   */
  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llPlayControl;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlPlayFinish;

  @NonNull
  public final TextView tvAllTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseTime;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private VideoControllerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flayout,
      @NonNull ImageView ivFullscreen, @NonNull ImageView ivLeft, @NonNull ImageView ivPlay,
      @NonNull ImageView ivReplay, @NonNull ImageView ivRight, @NonNull ImageView ivShare,
      @NonNull LinearLayout llPlayControl, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlPlayFinish, @NonNull TextView tvAllTime, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.flayout = flayout;
    this.ivFullscreen = ivFullscreen;
    this.ivLeft = ivLeft;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.ivRight = ivRight;
    this.ivShare = ivShare;
    this.llPlayControl = llPlayControl;
    this.pbLoading = pbLoading;
    this.rlPlayFinish = rlPlayFinish;
    this.tvAllTime = tvAllTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere.
   */
  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params; the root is then
   * added by hand, at the end of parent, when attachToParent is true. A true flag needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The FrameLayout cast runs before any lookup, so a root of another type fails with
   * ClassCastException before any ID is checked.
   */
  @NonNull
  public static VideoControllerBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing ID,
    // and only a full pass reaches the return inside it.
    missingId: {
      FrameLayout flayout = (FrameLayout) rootView;

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      // Example: if iv_left and tv_time are both absent, the block exits here at iv_left, and
      // tv_time is never looked up or named.
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_play_control;
      LinearLayout llPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (llPlayControl == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_play_finish;
      RelativeLayout rlPlayFinish = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayFinish == null) {
        break missingId;
      }

      id = R.id.tv_all_time;
      TextView tvAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      return new VideoControllerBinding((FrameLayout) rootView, flayout, ivFullscreen, ivLeft,
          ivPlay, ivReplay, ivRight, ivShare, llPlayControl, pbLoading, rlPlayFinish, tvAllTime,
          tvTime, tvTitle, tvUseTime);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
