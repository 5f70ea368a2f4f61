/*
 * Binds the search_bottom_view layout, a ConstraintLayout root with twelve required children of
 * mixed types: one AppCompatImageView, one ImageView, eight TextViews and two plain Views. bind
 * looks each id up in a fixed order and stops at the first one that is absent, so the tree must
 * contain all twelve before any binding exists. The inflate overloads produce the tree, optionally
 * add it to a parent, then rely on bind for the lookups and the error. The twelve fields are
 * public and final and are assigned once from the constructor arguments in declaration order.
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

public final class SearchBottomViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as AppCompatImageView while ivStar is a plain ImageView, so the imclose element in
     * the layout must resolve to an AppCompatImageView or bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView imclose;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvDistanceText;

    @NonNull
    public final TextView tvNavigationText;

    @NonNull
    public final TextView tvOllectionText;

    @NonNull
    public final TextView tvRouteText;

    @NonNull
    public final TextView tvTextName;

    @NonNull
    public final TextView tvTime;

    /**
     * viewFavourite and viewLine are typed as View, exposing only the base View API without a
     * cast.
     */
    @NonNull
    public final View viewFavourite;

    @NonNull
    public final View viewLine;

    private SearchBottomViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
            @NonNull TextView tvAddress, @NonNull TextView tvDescribe,
            @NonNull TextView tvDistanceText, @NonNull TextView tvNavigationText,
            @NonNull TextView tvOllectionText, @NonNull TextView tvRouteText,
            @NonNull TextView tvTextName, @NonNull TextView tvTime, @NonNull View viewFavourite,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.imclose = imclose;
        this.ivStar = ivStar;
        this.tvAddress = tvAddress;
        this.tvDescribe = tvDescribe;
        this.tvDistanceText = tvDistanceText;
        this.tvNavigationText = tvNavigationText;
        this.tvOllectionText = tvOllectionText;
        this.tvRouteText = tvRouteText;
        this.tvTextName = tvTextName;
        this.tvTime = tvTime;
        this.viewFavourite = viewFavourite;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false applies the root's layout_ attributes
        // as that parent's LayoutParams. addView below attaches the root only on request and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.search_bottom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBottomViewBinding bind(@NonNull View rootView) {
        // id is overwritten before each of the twelve lookups, so when control leaves the labeled
        // block it names the first absent child in the order imclose, iv_star, tv_address,
        // tv_describe, tv_distance_text, tv_navigation_text, tv_ollection_text, tv_route_text,
        // tv_text_name, tv_time, view_favourite, view_line.
        int id;
        missingId: {
            id = R.id.imclose;
            AppCompatImageView imclose = ViewBindings.findChildViewById(rootView, id);
            if (imclose == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_describe;
            TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvDescribe == null) {
                break missingId;
            }

            id = R.id.tv_distance_text;
            TextView tvDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceText == null) {
                break missingId;
            }

            id = R.id.tv_navigation_text;
            TextView tvNavigationText = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationText == null) {
                break missingId;
            }

            id = R.id.tv_ollection_text;
            TextView tvOllectionText = ViewBindings.findChildViewById(rootView, id);
            if (tvOllectionText == null) {
                break missingId;
            }

            id = R.id.tv_route_text;
            TextView tvRouteText = ViewBindings.findChildViewById(rootView, id);
            if (tvRouteText == null) {
                break missingId;
            }

            id = R.id.tv_text_name;
            TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
            if (tvTextName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // For example, if view_favourite and view_line are both absent, the first ten lookups
            // succeed, this one breaks, and view_line is never checked or reported.
            id = R.id.view_favourite;
            View viewFavourite = ViewBindings.findChildViewById(rootView, id);
            if (viewFavourite == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. Several consecutive
            // parameters are TextViews, so swapping two would still compile but bind the wrong
            // views.
            return new SearchBottomViewBinding((ConstraintLayout) rootView, imclose, ivStar,
                    tvAddress, tvDescribe, tvDistanceText, tvNavigationText, tvOllectionText,
                    tvRouteText, tvTextName, tvTime, viewFavourite, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
