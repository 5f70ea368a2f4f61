/*
 * Binds the views of activity_about_us. inflate always inflates the layout detached and adds the
 * root to the parent only when asked, then calls bind. bind looks up each required child by id in
 * a fixed order and passes them all to the private constructor. The first child it cannot find
 * stops the lookup, and its id becomes the resource name in the NullPointerException, so the
 * message names exactly one missing view.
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

/**
 * Typed views for activity_about_us under a ConstraintLayout root. All children are required.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View aboutlayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView mapNumber;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewRedPoint;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull View aboutlayout,
      @NonNull AppCompatImageView ivBack, @NonNull TextView mapNumber,
      @NonNull TextView tvAppVersion, @NonNull TextView tvValue, @NonNull View viewRedPoint) {
    this.rootView = rootView;
    this.aboutlayout = aboutlayout;
    this.ivBack = ivBack;
    this.mapNumber = mapNumber;
    this.tvAppVersion = tvAppVersion;
    this.tvValue = tvValue;
    this.viewRedPoint = viewRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes that need a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // Inflating detached and adding afterwards keeps the layout root, not the parent, as the view
    // passed to bind. A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.aboutlayout;
      View aboutlayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutlayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.map_number;
      TextView mapNumber = ViewBindings.findChildViewById(rootView, id);
      if (mapNumber == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      View viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, aboutlayout, ivBack, mapNumber,
          tvAppVersion, tvValue, viewRedPoint);
    }
    // Reached only through a break. getResourceName turns the failed id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
