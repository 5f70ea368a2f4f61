/*
 * Gives typed access to the four child views of the navigation_img_tips layout and to its
 * ConstraintLayout root. The inflate overloads build the layout and pass the root to bind, which
 * looks each child up by ID in turn. It returns an instance only if all four are found, and
 * otherwise throws with the name of the first missing ID.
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

public final class NavigationImgTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivDefaultImg;

  @NonNull
  public final AppCompatImageView aivRightIcon;

  /**
   * Declared as plain View, so the layout element may be any widget class, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View viewNaviTipsBg;

  @NonNull
  public final View viewTextInfo;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every lookup
   * returned non-null.
   */
  private NavigationImgTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivDefaultImg, @NonNull AppCompatImageView aivRightIcon,
      @NonNull View viewNaviTipsBg, @NonNull View viewTextInfo) {
    this.rootView = rootView;
    this.aivDefaultImg = aivDefaultImg;
    this.aivRightIcon = aivRightIcon;
    this.viewNaviTipsBg = viewNaviTipsBg;
    this.viewTextInfo = viewTextInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationImgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationImgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, so the returned view is the layout's root rather
    // than parent; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.navigation_img_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationImgTipsBinding bind(@NonNull View rootView) {
    int id;
    // Any break in this block skips the return and reaches the error path; id always holds the ID
    // whose lookup most recently failed.
    missingId: {
      id = R.id.aiv_default_img;
      AppCompatImageView aivDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (aivDefaultImg == null) {
        break missingId;
      }

      id = R.id.aiv_right_icon;
      AppCompatImageView aivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivRightIcon == null) {
        break missingId;
      }

      id = R.id.view_navi_tips_bg;
      View viewNaviTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNaviTipsBg == null) {
        break missingId;
      }

      id = R.id.view_text_info;
      View viewTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewTextInfo == null) {
        break missingId;
      }

      // Casting the root means a tree whose root is not a ConstraintLayout throws
      // ClassCastException here even when all children exist.
      return new NavigationImgTipsBinding((ConstraintLayout) rootView, aivDefaultImg, aivRightIcon,
          viewNaviTipsBg, viewTextInfo);
    }
    // Reports the first missing view by resource name, not by number, and throws so that no
    // half-filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
