/*
 * Gives typed access to the views of the passing_info3d layout. The inflate overloads build the
 * tree and hand it to bind. bind finds each child by ID in order, except the content container,
 * which it takes to be the root view itself rather than a separate child. Two fields therefore
 * hold the same object as the root. If a looked-up child is missing, bind throws with that child's
 * resource name instead of returning.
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

public final class PassingInfo3dBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  /**
   * Holds the same object as the root, so changes made through it apply to the whole layout and it
   * equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContentContainer;

  @NonNull
  public final AppCompatImageView scalebig;

  @NonNull
  public final TextView tvCzName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, so bind is the only way to create an instance; bind passes the root twice, once as
   * rootView and once as clContentContainer.
   */
  private PassingInfo3dBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionImage, @NonNull ConstraintLayout clContentContainer,
      @NonNull AppCompatImageView scalebig, @NonNull TextView tvCzName, @NonNull TextView tvInfo,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.clContentContainer = clContentContainer;
    this.scalebig = scalebig;
    this.tvCzName = tvCzName;
    this.tvInfo = tvInfo;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassingInfo3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingInfo3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so bind gets the layout's own root; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.passing_info3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingInfo3dBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path, where id holds the ID of the lookup that
    // failed.
    missingId: {
      id = R.id.action_image;
      AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      // The content container is the root view itself
      ConstraintLayout clContentContainer = (ConstraintLayout) rootView;

      // id is not reassigned for the container because it needs no lookup, so reporting of a later
      // missing view is unaffected.
      id = R.id.scalebig;
      AppCompatImageView scalebig = ViewBindings.findChildViewById(rootView, id);
      if (scalebig == null) {
        break missingId;
      }

      id = R.id.tv_cz_name;
      TextView tvCzName = ViewBindings.findChildViewById(rootView, id);
      if (tvCzName == null) {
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

      // The root is cast to ConstraintLayout twice in effect, so a root of any other class fails
      // with ClassCastException at the container step above before reaching here.
      return new PassingInfo3dBinding((ConstraintLayout) rootView, actionImage, clContentContainer,
          scalebig, tvCzName, tvInfo, tvMsg);
    }
    // Reports the first missing child by resource name, e.g. the entry scalebig if that lookup
    // returned null, and throws so no partial binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
