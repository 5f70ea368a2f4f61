/*
 * Binds activity_favorites: a back image, a content list and a tab-bar list, all held in a
 * ConstraintLayout root. inflate inflates the layout detached, attaches it to the parent only on
 * request, and passes the root to bind. bind finds the three children by id in order and reuses
 * the root itself as the favorites field. The first child that is not found ends the lookup with a
 * NullPointerException naming that id.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Typed views for activity_favorites under a ConstraintLayout root. All children are required.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout favorites;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTabBar;

  private ActivityFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout favorites, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTabBar) {
    this.rootView = rootView;
    this.favorites = favorites;
    this.ivBack = ivBack;
    this.rvContent = rvContent;
    this.rvTabBar = rvTabBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, so bind searches the
    // right tree even when the root is added to a parent.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names only the first
      // of them.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_tab_bar;
      RecyclerView rvTabBar = ViewBindings.findChildViewById(rootView, id);
      if (rvTabBar == null) {
        break missingId;
      }

      // favorites is the root view itself rather than a child found by id, so it needs no null
      // check and can never be the missing view.
      ConstraintLayout favorites = (ConstraintLayout) rootView;

      return new ActivityFavoritesBinding((ConstraintLayout) rootView, favorites, ivBack, rvContent,
          rvTabBar);
    }
    // Only a break reaches this line, so id here is always an id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
