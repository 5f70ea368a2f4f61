/*
 * Binds the search_view_layout layout: a search field with a clear icon, a back icon, a search
 * label and a result list, plus a ConstraintLayout Group. inflate creates the tree and hands it to
 * bind, which checks the eight required ids in order, throws on the first absent one, and
 * otherwise builds one immutable set of references into that tree. getRoot returns the
 * ConstraintLayout the caller attaches.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class SearchViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View etLine;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group helper; setting its visibility applies to the views it references in
   * the layout, so showing or hiding it moves several views at once.
   */
  @NonNull
  public final Group groups;

  /**
   * Plain ImageView while ivClean is an AppCompatImageView; each field's type decides which class
   * the lookup result is assigned to.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClean;

  @NonNull
  public final RecyclerView recyclerviewSearchResult;

  @NonNull
  public final View titleSearch;

  @NonNull
  public final TextView tvSearch;

  private SearchViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View etLine,
      @NonNull EditText etSearch, @NonNull Group groups, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivClean, @NonNull RecyclerView recyclerviewSearchResult,
      @NonNull View titleSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.etLine = etLine;
    this.etSearch = etSearch;
    this.groups = groups;
    this.ivBack = ivBack;
    this.ivClean = ivClean;
    this.recyclerviewSearchResult = recyclerviewSearchResult;
    this.titleSearch = titleSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root only when asked; the parent must be non-null in
   * that case, or addView throws.
   */
  @NonNull
  public static SearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id in this order that is absent and throws; a root that is not a
   * ConstraintLayout fails at the cast after all the children are found.
   */
  @NonNull
  public static SearchViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_line;
      View etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.groups;
      Group groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      // iv_back also appears in search_control_view, but the lookup covers only this rootView's
      // subtree, so each binding gets its own back icon.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      AppCompatImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.recyclerview_search_result;
      RecyclerView recyclerviewSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearchResult == null) {
        break missingId;
      }

      id = R.id.title_search;
      View titleSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all eight views, including the Group, were found.
      return new SearchViewLayoutBinding((ConstraintLayout) rootView, etLine, etSearch, groups,
          ivBack, ivClean, recyclerviewSearchResult, titleSearch, tvSearch);
    }
    // Resolves the failing id to its resource name so the thrown message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
