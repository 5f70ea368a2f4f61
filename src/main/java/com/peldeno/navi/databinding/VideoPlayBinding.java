/*
 * Binds the video_play layout, a RelativeLayout root holding a VideoMediaController and a
 * TextureView, to public final fields. The inflate methods build the tree and hand it to bind.
 * bind checks mediaController before video_view and throws a NullPointerException that names the
 * first ID it cannot find.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;
import com.peldeno.navi.videomedia.VideoMediaController;

public final class VideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, cast in bind, not a child view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final VideoMediaController mediaController;

  @NonNull
  public final TextureView videoView;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private VideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull VideoMediaController mediaController,
      @NonNull TextureView videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mediaController = mediaController;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root itself when asked; parent must then be non-null.
   */
  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the cast runs outside the labelled block, a root of the wrong type fails with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.mediaController;
      VideoMediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.video_view;
      TextureView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoPlayBinding((RelativeLayout) rootView, contentLayout, mediaController,
          videoView);
    }
    // Reached only through a break, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
