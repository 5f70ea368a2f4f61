/*
 * Gives typed access to the views of the path_choose_layout layout. The inflate overloads build
 * the tree and pass its root to bind. bind finds the icon and the four text views by ID, one by
 * one. It does not look up the chooser container, which is the root itself, so the root is stored
 * in two fields. If any looked-up child is missing, bind throws with that child's resource name
 * instead of returning a binding.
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

public final class PathChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivIcon;

  /**
   * Holds the same object as the root rather than a nested child, so it equals what getRoot
   * returns, and changes made through it affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout pathChoseLayout;

  @NonNull
  public final TextView tvDis;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only way to get an instance, and bind passes the root both as rootView
   * and as pathChoseLayout.
   */
  private PathChooseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivIcon, @NonNull ConstraintLayout pathChoseLayout,
      @NonNull TextView tvDis, @NonNull TextView tvLock, @NonNull TextView tvTime,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.aivIcon = aivIcon;
    this.pathChoseLayout = pathChoseLayout;
    this.tvDis = tvDis;
    this.tvLock = tvLock;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so bind receives the layout's own root; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.path_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathChooseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aiv_icon;
      AppCompatImageView aivIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivIcon == null) {
        break missingId;
      }

      // The path chooser layout is the root view itself
      ConstraintLayout pathChoseLayout = (ConstraintLayout) rootView;

      // id is only reassigned before real lookups; the container step above leaves it unchanged,
      // so a later failure still reports the correct view.
      id = R.id.tv_dis;
      TextView tvDis = ViewBindings.findChildViewById(rootView, id);
      if (tvDis == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout would already have failed with ClassCastException at
      // the container step above, so by this point the cast is known to succeed.
      return new PathChooseLayoutBinding((ConstraintLayout) rootView, aivIcon, pathChoseLayout,
          tvDis, tvLock, tvTime, tvTips);
    }
    // For example, if tv_lock is absent, the icon and tv_dis lookups pass, id then holds tv_lock,
    // and the thrown message ends with that entry name; no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
