/*
 * Binds the activity_video layout, whose root is a RelativeLayout, to five typed fields: a
 * background LinearLayout, the root itself as contentLayout, a back icon, a title RelativeLayout
 * and a name TextView. bind looks up four children in order and throws a NullPointerException
 * naming the first one missing. contentLayout needs no lookup because it is the root.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  /**
   * Same object as rootView and the value of getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvVideoName;

  /**
   * Reachable only from bind, after each lookup has returned non-null.
   */
  private ActivityVideoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bgLayout,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatImageView ivBack,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.titleLayout = titleLayout;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the layout root. The
    // parent, if given, only supplies layout params, and attaching below needs it to be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_layout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step cannot break out and leaves id
      // unchanged. It still casts, so a root that is not a RelativeLayout throws
      // ClassCastException here, before iv_back is searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      return new ActivityVideoBinding((RelativeLayout) rootView, bgLayout, contentLayout, ivBack,
          titleLayout, tvVideoName);
    }
    // id names whichever of the four looked-up views was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
