/*
 * Binds the activity_transit_point layout to ten typed view fields: three image icons, a nested
 * ConstraintLayout, two RecyclerViews, three TextViews and a plain View. inflate creates the view
 * tree and hands its root to bind. bind finds each child beneath the root in the order the fields
 * are declared and builds the instance only when none is missing. A missing child aborts the
 * search with a NullPointerException naming that id, and a root that is not a ConstraintLayout
 * fails on the cast once all ten are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class ActivityTransitPointBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivPathAdd;

  @NonNull
  public final AppCompatImageView aivPathChange;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout pathCl;

  /**
   * pathList and searchRecyclerview are separate RecyclerViews under distinct ids, so each is
   * configured on its own and the id alone decides which field gets which list.
   */
  @NonNull
  public final RecyclerView pathList;

  @NonNull
  public final RecyclerView searchRecyclerview;

  @NonNull
  public final TextView tvAddCountTips;

  @NonNull
  public final TextView tvAddTips;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final View viewAdd;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityTransitPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivPathAdd, @NonNull AppCompatImageView aivPathChange,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout pathCl,
      @NonNull RecyclerView pathList, @NonNull RecyclerView searchRecyclerview,
      @NonNull TextView tvAddCountTips, @NonNull TextView tvAddTips, @NonNull TextView tvFinish,
      @NonNull View viewAdd) {
    this.rootView = rootView;
    this.aivPathAdd = aivPathAdd;
    this.aivPathChange = aivPathChange;
    this.ivBack = ivBack;
    this.pathCl = pathCl;
    this.pathList = pathList;
    this.searchRecyclerview = searchRecyclerview;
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
  public static ActivityTransitPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent. The parent
    // still supplies layout params. Attaching, if wanted, is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_transit_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Ten lookups run in declaration order and the first null wins. For example, if both
    // tv_add_tips and view_add are absent, the break happens at tv_add_tips with id set to
    // R.id.tv_add_tips, so only that name reaches the message.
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

      id = R.id.search_recyclerview;
      RecyclerView searchRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerview == null) {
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

      // Reached only when all ten lookups succeeded. The root cast is the last check and throws
      // ClassCastException instead of the NullPointerException below.
      return new ActivityTransitPointBinding((ConstraintLayout) rootView, aivPathAdd,
          aivPathChange, ivBack, pathCl, pathList, searchRecyclerview, tvAddCountTips, tvAddTips,
          tvFinish, viewAdd);
    }
    // Resolves the id left by the failing lookup into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
