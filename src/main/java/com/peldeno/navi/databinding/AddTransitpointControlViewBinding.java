/*
 * Binds the add_transitpoint_control_view layout to eleven typed children under a ConstraintLayout
 * root. Its lookups use the same R.id constants as ActivityTransitPointBinding for the add and
 * change icons, back icon, path container and list, tips, finish text and add view. list_layout
 * and rv_result appear here in place of search_recyclerview. inflate passes the created root to
 * bind, which checks the eleven ids in declaration order and throws a NullPointerException naming
 * the first one absent.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class AddTransitpointControlViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivPathAdd;

  @NonNull
  public final AppCompatImageView aivPathChange;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * RelativeLayout found by list_layout, the one container here with no counterpart in
   * ActivityTransitPointBinding.
   */
  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final ConstraintLayout pathCl;

  @NonNull
  public final RecyclerView pathList;

  /**
   * Bound separately from pathList even though both are RecyclerViews; only the id decides which
   * field gets which list.
   */
  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvAddCountTips;

  @NonNull
  public final TextView tvAddTips;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final View viewAdd;

  /**
   * Private, so it is built only in bind once all eleven views are non-null.
   */
  private AddTransitpointControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivPathAdd, @NonNull AppCompatImageView aivPathChange,
      @NonNull AppCompatImageView ivBack, @NonNull RelativeLayout listLayout,
      @NonNull ConstraintLayout pathCl, @NonNull RecyclerView pathList,
      @NonNull RecyclerView rvResult, @NonNull TextView tvAddCountTips,
      @NonNull TextView tvAddTips, @NonNull TextView tvFinish, @NonNull View viewAdd) {
    this.rootView = rootView;
    this.aivPathAdd = aivPathAdd;
    this.aivPathChange = aivPathChange;
    this.ivBack = ivBack;
    this.listLayout = listLayout;
    this.pathCl = pathCl;
    this.pathList = pathList;
    this.rvResult = rvResult;
    this.tvAddCountTips = tvAddCountTips;
    this.tvAddTips = tvAddTips;
    this.tvFinish = tvFinish;
    this.viewAdd = viewAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTransitpointControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTransitpointControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root rather than the
    // parent. addView below attaches it on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_transitpoint_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTransitpointControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Example: a layout with every id but rv_result passes six checks, sets id to R.id.rv_result
    // and breaks here. tv_add_count_tips and the later ids are never searched.
    missingId: {
      id = R.id.aiv_path_add;
      AppCompatImageView aivPathAdd = ViewBindings.findChildViewById(rootView, id);
      if (aivPathAdd == null) {
        break missingId;
      }

      id = R.id.aiv_path_change;
      AppCompatImageView aivPathChange = ViewBindings.findChildViewById(rootView, id);
      if (aivPathChange == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.path_cl;
      ConstraintLayout pathCl = ViewBindings.findChildViewById(rootView, id);
      if (pathCl == null) {
        break missingId;
      }

      id = R.id.path_list;
      RecyclerView pathList = ViewBindings.findChildViewById(rootView, id);
      if (pathList == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tv_add_count_tips;
      TextView tvAddCountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCountTips == null) {
        break missingId;
      }

      id = R.id.tv_add_tips;
      TextView tvAddTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTips == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.view_add;
      View viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a wrong root type shows up only when all
      // children exist.
      return new AddTransitpointControlViewBinding((ConstraintLayout) rootView, aivPathAdd,
          aivPathChange, ivBack, listLayout, pathCl, pathList, rvResult, tvAddCountTips, tvAddTips,
          tvFinish, viewAdd);
    }
    // Resolves the id recorded by the failing lookup into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
