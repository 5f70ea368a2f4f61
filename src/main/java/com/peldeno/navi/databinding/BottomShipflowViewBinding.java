/*
 * Binds the views of the bottom_shipflow_view layout to typed public fields, so callers can reach
 * them without their own ID lookups. Either inflate overload builds the view tree from that layout
 * and passes its root to bind. bind resolves fifteen child IDs in a fixed order and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. bind can also be used on a
 * tree that was inflated elsewhere. An instance exists only when every view was found; if any ID
 * is absent, bind throws instead of returning a partial binding.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * 各种绑定
 */
public final class BottomShipflowViewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and exposed through getRoot; it is the same object
     * bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imclose;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final LinearLayout shipflowLayout;

    @NonNull
    public final TextView tvAll;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvDate;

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
    public final TextView tvTop;

    @NonNull
    public final View viewFavourite;

    @NonNull
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor stores the references without further checks.
     */
    private BottomShipflowViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
            @NonNull LinearLayout shipflowLayout, @NonNull TextView tvAll,
            @NonNull TextView tvBottom, @NonNull TextView tvDate, @NonNull TextView tvDescribe,
            @NonNull TextView tvDistanceText, @NonNull TextView tvNavigationText,
            @NonNull TextView tvOllectionText, @NonNull TextView tvRouteText,
            @NonNull TextView tvTextName, @NonNull TextView tvTop, @NonNull View viewFavourite,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.imclose = imclose;
        this.ivStar = ivStar;
        this.shipflowLayout = shipflowLayout;
        this.tvAll = tvAll;
        this.tvBottom = tvBottom;
        this.tvDate = tvDate;
        this.tvDescribe = tvDescribe;
        this.tvDistanceText = tvDistanceText;
        this.tvNavigationText = tvNavigationText;
        this.tvOllectionText = tvOllectionText;
        this.tvRouteText = tvRouteText;
        this.tvTextName = tvTextName;
        this.tvTop = tvTop;
        this.viewFavourite = viewFavourite;
        this.viewLine = viewLine;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For a view with no container yet: the root gets no layout params from a parent and is
     * attached nowhere, so the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static BottomShipflowViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomShipflowViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while fixing attachToParent at false lets the parent generate layout
        // params for the root from its XML attributes, and leaves attachment to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.bottom_shipflow_view, parent, false);
        // When attachToParent is true, parent must be non-null; the one-argument overload always
        // passes false, so it never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if a child ID is missing the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains the required IDs, but the root itself must be a
     * ConstraintLayout, or the cast in the return statement throws ClassCastException.
     */
    @NonNull
    public static BottomShipflowViewBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        // id always holds the ID currently being looked up, so after a break the code below still
        // knows which view was missing; the order of these checks decides which ID is named when
        // several are absent.
        missingId: {
            // ViewBindings.findChildViewById skips rootView itself and searches only its
            // descendants, so an ID carried by the root would not count as found.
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

            id = R.id.shipflow_layout;
            LinearLayout shipflowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shipflowLayout == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_bottom;
            TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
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

            id = R.id.tv_top;
            TextView tvTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTop == null) {
                break missingId;
            }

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

            // Reached only when all fifteen lookups returned non-null views; the arguments follow
            // the constructor's parameter order, with the root first.
            return new BottomShipflowViewBinding((ConstraintLayout) rootView, imclose, ivStar,
                    shipflowLayout, tvAll, tvBottom, tvDate, tvDescribe, tvDistanceText,
                    tvNavigationText, tvOllectionText, tvRouteText, tvTextName, tvTop, viewFavourite,
                    viewLine);
        }
        // getResourceName turns the numeric ID into its full resource name, for example
        // package:id/tv_top when that lookup failed, so the message names the view as it appears
        // in the layout rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a binding whose
        // non-null fields are empty.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
