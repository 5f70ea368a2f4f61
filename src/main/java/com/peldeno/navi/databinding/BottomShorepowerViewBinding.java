/*
 * Wraps the views of the bottom_shorepower_view layout in a binding object with one typed field
 * per required child. inflate builds the tree from that layout, attaches it to a parent only on
 * request, and passes the root to bind. bind resolves twelve IDs in a fixed order, and only when
 * all of them are found does it create the binding through the private constructor. If any ID is
 * absent, bind throws an exception naming that ID instead of returning.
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

/**
 * 各种绑定
 */
public final class BottomShorepowerViewBinding implements ViewBinding {
    /**
     * Kept private and read only through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imclose;

    @NonNull
    public final ImageView ivStar;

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
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTextName;

    @NonNull
    public final View viewFavourite;

    @NonNull
    public final View viewLine;

    /**
     * Unreachable from outside this class, so every instance comes from bind with all twelve child
     * views and the root already confirmed non-null.
     */
    private BottomShorepowerViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
            @NonNull TextView tvDate, @NonNull TextView tvDescribe,
            @NonNull TextView tvDistanceText, @NonNull TextView tvNavigationText,
            @NonNull TextView tvOllectionText, @NonNull TextView tvRouteText,
            @NonNull TextView tvStatus, @NonNull TextView tvTextName, @NonNull View viewFavourite,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.imclose = imclose;
        this.ivStar = ivStar;
        this.tvDate = tvDate;
        this.tvDescribe = tvDescribe;
        this.tvDistanceText = tvDistanceText;
        this.tvNavigationText = tvNavigationText;
        this.tvOllectionText = tvOllectionText;
        this.tvRouteText = tvRouteText;
        this.tvStatus = tvStatus;
        this.tvTextName = tvTextName;
        this.viewFavourite = viewFavourite;
        this.viewLine = viewLine;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root has no container-derived layout
     * params until the caller adds it somewhere.
     */
    @NonNull
    public static BottomShorepowerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomShorepowerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; passing parent with false still lets it supply layout
        // params, and attachment is left to the branch below.
        View root = inflater.inflate(R.layout.bottom_shorepower_view, parent, false);
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child throws with the root already inside
        // parent.
        return bind(root);
    }

    /**
     * Works on a tree from any source as long as its root is a ConstraintLayout and its
     * descendants carry all twelve IDs with the expected view types.
     */
    @NonNull
    public static BottomShorepowerViewBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        // id is reassigned before each lookup, so whichever lookup fails leaves its own ID in id
        // for the exception message after the block.
        missingId: {
            // The lookup searches only below rootView, never rootView itself.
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

            // tv_status is checked after tv_route_text, so if both are missing only tv_route_text
            // is reported.
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_text_name;
            TextView tvTextName = ViewBindings.findChildViewById(rootView, id);
            if (tvTextName == null) {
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

            // Runs only when no check broke out; the arguments must stay in the constructor's
            // parameter order.
            return new BottomShorepowerViewBinding((ConstraintLayout) rootView, imclose, ivStar,
                    tvDate, tvDescribe, tvDistanceText, tvNavigationText, tvOllectionText,
                    tvRouteText, tvStatus, tvTextName, viewFavourite, viewLine);
        }
        // Turns the numeric ID into its full resource name, such as package:id/view_line when the
        // last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a returned binding always has every field filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
