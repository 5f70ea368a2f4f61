/*
 * Binds the bottom_videoplay_view layout to nine typed child views, including a VideoPlayer, with
 * a ConstraintLayout root. Control runs from inflate to bind. bind resolves each id in turn and
 * builds the binding only once all nine are present. If any one is missing, bind throws a
 * NullPointerException whose message carries that view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.navi.videomedia.VideoPlayer;

/**
 * Immutable after construction; all ten fields, root included, are final.
 */
public final class BottomVideoplayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final AppCompatImageView imclose;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDistanceText;

  @NonNull
  public final TextView tvTextName;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final LinearLayout videoLayout;

  /**
   * Typed as VideoPlayer, so the view found under videoPlayer must be of that class. Otherwise the
   * generic lookup result fails its cast when it is assigned.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and it does so after all nine non-null checks.
   */
  private BottomVideoplayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgLayout, @NonNull AppCompatImageView imclose,
      @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText, @NonNull TextView tvTextName,
      @NonNull TextView tvVideo, @NonNull LinearLayout videoLayout,
      @NonNull VideoPlayer videoPlayer, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.imclose = imclose;
    this.tvDescribe = tvDescribe;
    this.tvDistanceText = tvDistanceText;
    this.tvTextName = tvTextName;
    this.tvVideo = tvVideo;
    this.videoLayout = videoLayout;
    this.videoPlayer = videoPlayer;
    this.viewLine = viewLine;
  }

  /**
   * Hands back the same root instance that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view: null parent, no attach.
   */
  @NonNull
  public static BottomVideoplayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomVideoplayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams. The attach step is done separately below, so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.bottom_videoplay_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true. In that case
      // nothing is added and bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomVideoplayViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    // Failure path: any break lands after this block, where id holds the last id assigned. For
    // example, a missing tv_text_name leaves id at R.id.tv_text_name, and the message names it.
    missingId: {
      // bg_layout is checked first, so it is reported ahead of any other missing id.
      id = R.id.bg_layout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.imclose;
      AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
      if (imclose == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_distance_text;
      TextView tvDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_text_name;
      TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
      if (tvTextName == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_layout;
      LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it, so the reported name will read
      // videoPlayer.
      id = R.id.videoPlayer;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every child is found.
      return new BottomVideoplayViewBinding((ConstraintLayout) rootView, bgLayout, imclose,
          tvDescribe, tvDistanceText, tvTextName, tvVideo, videoLayout, videoPlayer, viewLine);
    }
    // Runs only via a break, so the constructor above has not been called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
