/*
 * Gives typed access to the children of the activity_trajectory_list layout: a back icon, a screen
 * view, a swipe-refresh container, a recycler list and a text. inflate creates the tree and hands
 * it to bind, which finds each child by id in declaration order. A binding is built only when all
 * five are found; otherwise bind throws, naming the first missing id.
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

/**
 * Typed views for activity_trajectory_list under a ConstraintLayout root. All children are
 * required.
 */
public final class ActivityTrajectoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View ivScreen;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSelectText;

  /**
   * Private so that every instance comes from bind, which has already checked each view for null.
   */
  private ActivityTrajectoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull View ivScreen,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvSelectText) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivScreen = ivScreen;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvSelectText = tvSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach.
   */
  @NonNull
  public static ActivityTrajectoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrajectoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself; when attachToParent
    // is true the root is added here, and a null parent then fails.
    View root = inflater.inflate(R.layout.activity_trajectory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrajectoryListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break skips the constructor and reaches the throw with id still
    // set to the lookup that failed; for example, a missing refresh_layout is reported even if
    // rv_list is also missing.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      View ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      return new ActivityTrajectoryListBinding((ConstraintLayout) rootView, ivBack, ivScreen,
          refreshLayout, rvList, tvSelectText);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
