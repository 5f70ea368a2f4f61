/*
 * Binds the map_download_item layout: a ConstraintLayout root holding a status image, a
 * ProgressBar and two TextViews, kept as final public fields. The inflate overloads inflate that
 * layout and pass the root to bind. bind looks up the four children in order and either builds the
 * binding or throws, naming the first id it could not find. The class has the same four fields and
 * id names as MaplayerTitleItemBinding but reads them from a different layout.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class MapDownloadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivDownloadStatus;

  @NonNull
  public final ProgressBar loadProgressbar;

  @NonNull
  public final TextView tvProgressName;

  @NonNull
  public final TextView tvProgressValue;

  /**
   * Private, so instances come only from bind, and every argument has passed a null check first.
   */
  private MapDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aivDownloadStatus, @NonNull ProgressBar loadProgressbar,
      @NonNull TextView tvProgressName, @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.aivDownloadStatus = aivDownloadStatus;
    this.loadProgressbar = loadProgressbar;
    this.tvProgressName = tvProgressName;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's layout params. Attaching happens below and only on
    // request, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.map_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDownloadItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id the error reports when more than one is missing. For
      // example, with both load_progressbar and tv_progress_value absent, only load_progressbar is
      // named.
      id = R.id.aiv_download_status;
      AppCompatImageView aivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (aivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_progress_name;
      TextView tvProgressName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressName == null) {
        break missingId;
      }

      id = R.id.tv_progress_value;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the supplied root is another view
      // type.
      return new MapDownloadItemBinding((ConstraintLayout) rootView, aivDownloadStatus,
          loadProgressbar, tvProgressName, tvProgressValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
