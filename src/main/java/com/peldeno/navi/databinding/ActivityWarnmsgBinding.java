/*
 * Binds the activity_warnmsg layout to six typed children under a ConstraintLayout root: a back
 * icon, a SwipeRefreshLayout, two RecyclerViews, a title view and a TextView. inflate builds the
 * tree and passes its root to bind. bind checks the six ids in declaration order and returns a
 * wrapper only when all are present. Otherwise it throws a NullPointerException that names the
 * first missing id.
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

public final class ActivityWarnmsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Every lookup in bind starts from the root, so the RecyclerViews are found wherever they sit
   * beneath it, whether or not they are nested in this SwipeRefreshLayout.
   */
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

  /**
   * Private, with bind as the only caller, so each argument has already been null-checked.
   */
  private ActivityWarnmsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvTabBar, @NonNull View titleView,
      @NonNull TextView tvClearAll) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.rvTabBar = rvTabBar;
    this.titleView = titleView;
    this.tvClearAll = tvClearAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarnmsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarnmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root comes back instead of the parent. addView
    // below attaches it when asked, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_warnmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarnmsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Example: a layout lacking tv_clear_all passes the first five checks, sets id to
    // R.id.tv_clear_all and breaks out. The thrown message then ends with that id's resource name.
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

      // Casting here means a root other than ConstraintLayout fails only after every child was
      // found.
      return new ActivityWarnmsgBinding((ConstraintLayout) rootView, ivBack, refreshLayout,
          rvContent, rvTabBar, titleView, tvClearAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
