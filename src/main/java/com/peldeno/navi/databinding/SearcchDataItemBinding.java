/*
 * Binds the searcch_data_item layout, a ConstraintLayout root with two AppCompatImageViews and
 * three TextViews, to public final fields. bind resolves the five children in the order
 * aiv_search_loc, aiv_search_to, tv_address_text, tv_dis_text, tv_search_text and builds the
 * binding only when all are present. The inflate overloads create the tree first and then delegate
 * to bind. Because all references are held after one pass, callers reach the views without
 * searching the tree again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class SearcchDataItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView aivSearchLoc;

    @NonNull
    public final AppCompatImageView aivSearchTo;

    @NonNull
    public final TextView tvAddressText;

    /**
     * tv_dis_text is the one child here that SearcchResultItemBinding does not have; the other
     * four ids are shared with it.
     */
    @NonNull
    public final TextView tvDisText;

    @NonNull
    public final TextView tvSearchText;

    private SearcchDataItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView aivSearchLoc, @NonNull AppCompatImageView aivSearchTo,
            @NonNull TextView tvAddressText, @NonNull TextView tvDisText,
            @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.aivSearchLoc = aivSearchLoc;
        this.aivSearchTo = aivSearchTo;
        this.tvAddressText = tvAddressText;
        this.tvDisText = tvDisText;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearcchDataItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearcchDataItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honored by addView after inflation rather than by the inflater, so a
        // true value with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.searcch_data_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearcchDataItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id. For a root with every child except tv_dis_text,
        // the first three lookups succeed, the fourth breaks, and the message names tv_dis_text.
        missingId: {
            id = R.id.aiv_search_loc;
            AppCompatImageView aivSearchLoc = ViewBindings.findChildViewById(rootView, id);
            if (aivSearchLoc == null) {
                break missingId;
            }

            id = R.id.aiv_search_to;
            AppCompatImageView aivSearchTo = ViewBindings.findChildViewById(rootView, id);
            if (aivSearchTo == null) {
                break missingId;
            }

            id = R.id.tv_address_text;
            TextView tvAddressText = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressText == null) {
                break missingId;
            }

            id = R.id.tv_dis_text;
            TextView tvDisText = ViewBindings.findChildViewById(rootView, id);
            if (tvDisText == null) {
                break missingId;
            }

            id = R.id.tv_search_text;
            TextView tvSearchText = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchText == null) {
                break missingId;
            }

            // The constructor receives the views in field order. All five are non-null here
            // because any null already left the block.
            return new SearcchDataItemBinding((ConstraintLayout) rootView, aivSearchLoc, aivSearchTo, tvAddressText, tvDisText, tvSearchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
