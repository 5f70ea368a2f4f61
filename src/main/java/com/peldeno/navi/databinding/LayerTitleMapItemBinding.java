/*
 * Binds the layer_title_map_item layout, whose root is a LinearLayout holding six required
 * children. iv_img, iv_img1, iv_img1_icon and iv_img_icon are kept as plain View, and
 * iv_img_normal and iv_img_statellite as AppCompatImageView. The inflate overloads create the tree
 * and defer to bind, which looks the ids up in that order. It returns a binding with every field
 * set, or throws a NullPointerException naming the first id it could not find. getRoot returns the
 * LinearLayout type, so callers get its methods without a cast.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class LayerTitleMapItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private LayerTitleMapItemBinding(@NonNull LinearLayout rootView, @NonNull View ivImg,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerTitleMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerTitleMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, and the root is then added by hand. This keeps the
    // returned root as the inflated LinearLayout itself, not the parent that the inflater returns
    // when asked to attach.
    View root = inflater.inflate(R.layout.layer_title_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerTitleMapItemBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a LinearLayout. A ConstraintLayout root carrying
      // the same ids, like the one LayerMapItemBinding binds, would throw ClassCastException here.
      return new LayerTitleMapItemBinding((LinearLayout) rootView, ivImg, ivImg1, ivImg1Icon,
          ivImgIcon, ivImgNormal, ivImgStatellite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
