/*
 * Holds references to two AppCompatImageViews and two TextViews from the searcch_result_item
 * layout under a ConstraintLayout root. bind resolves aiv_search_loc, aiv_search_to,
 * tv_address_text and tv_search_text in that order and creates the binding only when none is null.
 * The inflate overloads inflate the tree, optionally attach it, and then call bind. Fields are
 * final and public, assigned once by the private constructor that only bind reaches.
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

public final class SearcchResultItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView aivSearchLoc;

    @NonNull
    public final AppCompatImageView aivSearchTo;

    @NonNull
    public final TextView tvAddressText;

    @NonNull
    public final TextView tvSearchText;

    private SearcchResultItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView aivSearchLoc, @NonNull AppCompatImageView aivSearchTo,
            @NonNull TextView tvAddressText, @NonNull TextView tvSearchText) {
        this.rootView = rootView;
        this.aivSearchLoc = aivSearchLoc;
        this.aivSearchTo = aivSearchTo;
        this.tvAddressText = tvAddressText;
        this.tvSearchText = tvSearchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearcchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearcchResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies the LayoutParams type for the root. Adding to it happens on
        // the next lines only when attachToParent is true, and a null parent there throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.searcch_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearcchResultItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the error path can report it. If aiv_search_to is the
        // first absent child, only aiv_search_loc has been found and the message ends with the
        // name of aiv_search_to.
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

            id = R.id.tv_search_text;
            TextView tvSearchText = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchText == null) {
                break missingId;
            }

            return new SearcchResultItemBinding((ConstraintLayout) rootView, aivSearchLoc, aivSearchTo, tvAddressText, tvSearchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning a binding with a null field keeps every field's
        // non-null annotation true.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
