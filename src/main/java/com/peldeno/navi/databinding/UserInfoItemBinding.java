/*
 * Binds the user_info_item layout, whose root must be a ConstraintLayout, to six required
 * children. inflate builds the tree and hands the root to bind, which finds the children by ID in
 * a fixed order and passes them to the private constructor; the first ID that is not found ends
 * binding with a NullPointerException naming it. The binding only keeps references and adds no
 * behaviour to the views.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class UserInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivHeadIcon;

  /**
   * Declared as TextView, so any TextView subclass under btn_login binds here, and only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView ivMessage;

  /**
   * Typed as plain View, so title_view may be any view class.
   */
  @NonNull
  public final View titleView;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserName;

  private UserInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivHeadIcon, @NonNull TextView btnLogin,
      @NonNull ImageView ivMessage, @NonNull View titleView, @NonNull TextView tvUserInfo,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.aivHeadIcon = aivHeadIcon;
    this.btnLogin = btnLogin;
    this.ivMessage = ivMessage;
    this.titleView = titleView;
    this.tvUserInfo = tvUserInfo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_item, parent, false);
    // A parent is needed when attachToParent is true; inflation itself never attaches, so the root
    // is added here explicitly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.aiv_head_icon;
      AppCompatImageView aivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivHeadIcon == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast of the root to ConstraintLayout is the
      // last check.
      return new UserInfoItemBinding((ConstraintLayout) rootView, aivHeadIcon, btnLogin, ivMessage,
          titleView, tvUserInfo, tvUserName);
    }
    // Example: if btn_login is absent, aiv_head_icon was found, id still holds R.id.btn_login, and
    // the remaining four IDs are never searched, so only btn_login appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
