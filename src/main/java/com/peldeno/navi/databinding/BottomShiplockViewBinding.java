/*
 * Gives typed access to the views of the bottom_shiplock_view layout. inflate creates the tree
 * from that layout, optionally adds it to a parent, and then calls bind. bind looks up thirteen
 * child IDs one after another and builds the binding only after each lookup succeeds. The root is
 * stored separately and exposed as a ConstraintLayout through getRoot. A missing ID stops the
 * lookups and raises an exception naming that ID, so no partially filled binding is ever returned.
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
public final class BottomShiplockViewBinding implements ViewBinding {
    /**
     * Holds the view bind was given; getRoot returns this exact object, so adding it to a
     * hierarchy adds every bound child with it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imclose;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final LinearLayout shiplockLayout;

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
    public final TextView tvShiplock;

    @NonNull
    public final TextView tvTextName;

    @NonNull
    public final View viewFavourite;

    @NonNull
    public final View viewLine;

    private BottomShiplockViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imclose, @NonNull ImageView ivStar,
            @NonNull LinearLayout shiplockLayout, @NonNull TextView tvDate,
            @NonNull TextView tvDescribe, @NonNull TextView tvDistanceText,
            @NonNull TextView tvNavigationText, @NonNull TextView tvOllectionText,
            @NonNull TextView tvRouteText, @NonNull TextView tvShiplock,
            @NonNull TextView tvTextName, @NonNull View viewFavourite, @NonNull View viewLine) {
        this.rootView = rootView;
        this.imclose = imclose;
        this.ivStar = ivStar;
        this.shiplockLayout = shiplockLayout;
        this.tvDate = tvDate;
        this.tvDescribe = tvDescribe;
        this.tvDistanceText = tvDistanceText;
        this.tvNavigationText = tvNavigationText;
        this.tvOllectionText = tvOllectionText;
        this.tvRouteText = tvRouteText;
        this.tvShiplock = tvShiplock;
        this.tvTextName = tvTextName;
        this.viewFavourite = viewFavourite;
        this.viewLine = viewLine;
    }

    /**
     * Returns the stored root typed as ConstraintLayout, narrower than the View declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with no parent and no attachment; the result is a
     * detached tree the caller must place somewhere.
     */
    @NonNull
    public static BottomShiplockViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomShiplockViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here even when the caller asked for attachment, because
        // attachment is done by hand just below; the parent still supplies layout params during
        // inflation.
        View root = inflater.inflate(R.layout.bottom_shiplock_view, parent, false);
        // The caller must supply a non-null parent whenever attachToParent is true, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout for the final cast to succeed; each child must also be
     * of the declared type, because the generic lookup result is cast when assigned and a wrong
     * type throws ClassCastException.
     */
    @NonNull
    public static BottomShiplockViewBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        // Leaving this block with break skips the return statement at its end, so control reaches
        // only the exception code after the block.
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

            // shiplock_layout must resolve to a LinearLayout; a view of another type with this ID
            // would fail the cast on assignment rather than return null.
            id = R.id.shiplock_layout;
            LinearLayout shiplockLayout = ViewBindings.findChildViewById(rootView, id);
            if (shiplockLayout == null) {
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

            id = R.id.tv_shiplock;
            TextView tvShiplock = ViewBindings.findChildViewById(rootView, id);
            if (tvShiplock == null) {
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

            // Only reachable after all thirteen checks passed; the argument list mirrors the
            // constructor's parameter order exactly.
            return new BottomShiplockViewBinding((ConstraintLayout) rootView, imclose, ivStar,
                    shiplockLayout, tvDate, tvDescribe, tvDistanceText, tvNavigationText,
                    tvOllectionText, tvRouteText, tvShiplock, tvTextName, viewFavourite, viewLine);
        }
        // id still names the lookup that broke out; for example, if tv_shiplock is missing,
        // getResourceName yields a name ending in id/tv_shiplock.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used as the failure signal, so callers that wrap bind must catch
        // that type to handle a layout missing a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
