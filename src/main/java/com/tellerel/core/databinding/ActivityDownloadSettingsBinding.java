/*
 * Holds typed references to the activity_download_settings views: two Switch widgets, two
 * TextViews and a RelativeLayout, under a LinearLayout root. inflate creates the tree detached,
 * optionally adds it to a parent, and hands it to bind; bind can also wrap an existing tree. bind
 * resolves the five ids in field order and throws a NullPointerException naming the first absent
 * one, so no binding is built with a null field.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;

public final class ActivityDownloadSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch selectDelete;

  @NonNull
  public final TextView selectDownloadCount;

  /**
   * Found by its own id, independently of selectDownloadCount; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final RelativeLayout selectDownloadCountRoot;

  @NonNull
  public final TextView selectDownloadDir;

  @NonNull
  public final Switch selectNet;

  private ActivityDownloadSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch selectDelete, @NonNull TextView selectDownloadCount,
      @NonNull RelativeLayout selectDownloadCountRoot, @NonNull TextView selectDownloadDir,
      @NonNull Switch selectNet) {
    this.rootView = rootView;
    this.selectDelete = selectDelete;
    this.selectDownloadCount = selectDownloadCount;
    this.selectDownloadCountRoot = selectDownloadCountRoot;
    this.selectDownloadDir = selectDownloadDir;
    this.selectNet = selectNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_settings, parent, false);
    // The parent is used twice: for LayoutParams during inflation and, only when attachToParent is
    // true, as the container here; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.select_delete;
      Switch selectDelete = rootView.findViewById(id);
      if (selectDelete == null) {
        break missingId;
      }

      id = R.id.select_download_count;
      TextView selectDownloadCount = rootView.findViewById(id);
      if (selectDownloadCount == null) {
        break missingId;
      }

      id = R.id.select_download_count_root;
      RelativeLayout selectDownloadCountRoot = rootView.findViewById(id);
      if (selectDownloadCountRoot == null) {
        break missingId;
      }

      id = R.id.select_download_dir;
      TextView selectDownloadDir = rootView.findViewById(id);
      if (selectDownloadDir == null) {
        break missingId;
      }

      id = R.id.select_net;
      Switch selectNet = rootView.findViewById(id);
      if (selectNet == null) {
        break missingId;
      }

      return new ActivityDownloadSettingsBinding((LinearLayout) rootView, selectDelete,
          selectDownloadCount, selectDownloadCountRoot, selectDownloadDir, selectNet);
    }
    // id still holds the value from the lookup that broke out, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
