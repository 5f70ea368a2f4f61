/*
 * Binds the layer_map_item layout, whose root is a ConstraintLayout holding six required children.
 * Four are looked up as plain View (iv_img, iv_img1, iv_img1_icon, iv_img_icon) and two as
 * AppCompatImageView (iv_img_normal, iv_img_statellite). Each inflate overload creates the tree
 * and hands it to bind, which resolves the ids in declaration order. bind throws a
 * NullPointerException naming the first id not found, and otherwise returns an object with the
 * root and all six fields set. LayerTitleMapItemBinding uses the same ids and fields and differs
 * only in its root type.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class LayerMapItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four View-typed fields place no class requirement on their views. Only iv_img_normal and
   * iv_img_statellite must be AppCompatImageView instances.
   */
  @NonNull
  public final View ivImg;

  @NonNull
  public final View ivImg1;

  @NonNull
  public final View ivImg1Icon;

  @NonNull
  public final View ivImgIcon;

  @NonNull
  public final AppCompatImageView ivImgNormal;

  @NonNull
  public final AppCompatImageView ivImgStatellite;

  private LayerMapItemBinding(@NonNull ConstraintLayout rootView, @NonNull View ivImg,
      @NonNull View ivImg1, @NonNull View ivImg1Icon, @NonNull View ivImgIcon,
      @NonNull AppCompatImageView ivImgNormal, @NonNull AppCompatImageView ivImgStatellite) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivImg1 = ivImg1;
    this.ivImg1Icon = ivImg1Icon;
    this.ivImgIcon = ivImgIcon;
    this.ivImgNormal = ivImgNormal;
    this.ivImgStatellite = ivImgStatellite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerMapItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      View ivImg = ViewBindings.findChildViewById(rootView, R.id.iv_img);
      if (ivImg == null) {
        id = R.id.iv_img;
        break missingId;
      }

      View ivImg1 = ViewBindings.findChildViewById(rootView, R.id.iv_img1);
      if (ivImg1 == null) {
        id = R.id.iv_img1;
        break missingId;
      }

      View ivImg1Icon = ViewBindings.findChildViewById(rootView, R.id.iv_img1_icon);
      if (ivImg1Icon == null) {
        id = R.id.iv_img1_icon;
        break missingId;
      }

      View ivImgIcon = ViewBindings.findChildViewById(rootView, R.id.iv_img_icon);
      if (ivImgIcon == null) {
        id = R.id.iv_img_icon;
        break missingId;
      }

      // The generic lookup result is cast to AppCompatImageView on assignment. A view of another
      // class under this id therefore fails with ClassCastException instead of reaching the null
      // check.
      AppCompatImageView ivImgNormal = ViewBindings.findChildViewById(rootView, R.id.iv_img_normal);
      if (ivImgNormal == null) {
        id = R.id.iv_img_normal;
        break missingId;
      }

      AppCompatImageView ivImgStatellite = ViewBindings.findChildViewById(rootView, R.id.iv_img_statellite);
      if (ivImgStatellite == null) {
        id = R.id.iv_img_statellite;
        break missingId;
      }

      // The root is cast to ConstraintLayout. If bind gets a view whose root has a different type,
      // it throws here even when all six ids are present.
      return new LayerMapItemBinding((ConstraintLayout) rootView, ivImg, ivImg1, ivImg1Icon,
          ivImgIcon, ivImgNormal, ivImgStatellite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
