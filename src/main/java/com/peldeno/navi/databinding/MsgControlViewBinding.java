/*
 * Creates the view tree of the msg_control_view layout and holds typed references to a back image,
 * a refresh layout, two lists, a title view and a clear-all text view. Both inflate overloads end
 * in bind. bind looks up each required child by ID in a fixed order and either returns a binding
 * holding all six views or throws an exception naming the first view it could not find. Only bind
 * calls the private constructor, so every public field of a returned binding is non-null and fixed
 * for its lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class MsgControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTabBar;

  @NonNull
  public final View titleView;

  @NonNull
  public final TextView tvClearAll;

  private MsgControlViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvTabBar, @NonNull View titleView, @NonNull TextView tvClearAll) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvTabBar = rvTabBar;
    this.titleView = titleView;
    this.tvClearAll = tvClearAll;
  }

  /**
   * Returns the root as a ConstraintLayout rather than a plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with true returns the parent instead of
    // the new root, and bind would then search the wrong view; the parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.msg_control_view, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed. For example, if rv_content is absent, the
    // checks stop there and only rv_content is reported, even if tv_clear_all is also absent.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MsgControlViewBinding((ConstraintLayout) rootView, ivBack, refreshLayout,
          rvContent, rvTabBar, titleView, tvClearAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
