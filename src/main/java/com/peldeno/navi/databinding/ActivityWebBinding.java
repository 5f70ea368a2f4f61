/*
 * Binds the activity_web layout to eight typed fields under a ConstraintLayout root. The fields
 * include a ContentLoadingProgressBar, an error image and text, a close icon and title views. bind
 * checks seven child ids in declaration order and reuses the root itself as mainLayout. It returns
 * a wrapper only when nothing is missing, and names the first missing id in a
 * NullPointerException.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Same object as rootView and the value of getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Typed as ContentLoadingProgressBar, whose show and hide calls apply a minimum delay and
   * display time instead of changing visibility at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final View viewLine;

  @NonNull
  public final AppCompatImageView viewWebError;

  @NonNull
  public final TextView webTitle;

  @NonNull
  public final View webTitleLayout;

  /**
   * Private, so bind supplies every argument after checking it.
   */
  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorTv,
      @NonNull AppCompatImageView ivClose, @NonNull ConstraintLayout mainLayout,
      @NonNull ContentLoadingProgressBar progressbar, @NonNull View viewLine,
      @NonNull AppCompatImageView viewWebError, @NonNull TextView webTitle,
      @NonNull View webTitleLayout) {
    this.rootView = rootView;
    this.errorTv = errorTv;
    this.ivClose = ivClose;
    this.mainLayout = mainLayout;
    this.progressbar = progressbar;
    this.viewLine = viewLine;
    this.viewWebError = viewWebError;
    this.webTitle = webTitle;
    this.webTitleLayout = webTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned rather than the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Order decides the message: if iv_close and web_title are both absent, the break happens at
    // iv_close, so only that id is reported.
    missingId: {
      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup and no change to id: the root doubles as mainLayout, so this step cannot break
      // out. The cast still throws ClassCastException here for a root that is not a
      // ConstraintLayout, before progressbar is searched.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressbar;
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_web_error;
      AppCompatImageView viewWebError = ViewBindings.findChildViewById(rootView, id);
      if (viewWebError == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_title_layout;
      View webTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (webTitleLayout == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, errorTv, ivClose, mainLayout,
          progressbar, viewLine, viewWebError, webTitle, webTitleLayout);
    }
    // Turns the failing lookup's id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
