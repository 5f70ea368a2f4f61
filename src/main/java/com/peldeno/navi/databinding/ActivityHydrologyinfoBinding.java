/*
 * Wraps the activity_hydrologyinfo layout in an object whose public fields point at its search
 * field, back icon, content list and title view. Both inflate overloads end in bind. bind looks
 * each child up beneath the root in a fixed order and builds the wrapper only after every lookup
 * has succeeded. The first view not found stops the search and is named in a NullPointerException,
 * so a layout that lacks one of these ids fails at bind time.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Typed views for activity_hydrologyinfo under a ConstraintLayout root. All four children are
 * required.
 */
public final class ActivityHydrologyinfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a layout with another root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction, like every public field here, because the private constructor runs
   * only after bind has found all four views.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final View titleView;

  private ActivityHydrologyinfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvContent,
      @NonNull View titleView) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvContent = rvContent;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHydrologyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHydrologyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because that would return the parent instead of the
    // layout root. The parent only lends its layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_hydrologyinfo, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHydrologyinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Example: if et_search and iv_back are present but rv_content is absent, id holds
    // R.id.rv_content when the break leaves this block. The message then names rv_content, and
    // title_view is never looked up.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityHydrologyinfoBinding((ConstraintLayout) rootView, etSearch, ivBack, rvContent,
          titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
