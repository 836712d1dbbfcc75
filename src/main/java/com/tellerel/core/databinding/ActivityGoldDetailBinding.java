/*
 * Binds the activity_gold_detail layout, exposing a RecyclerView and a TitleView found under a
 * LinearLayout root. inflate creates the tree detached, attaches it to a parent only on request,
 * and passes it to bind, which needs both ids and throws a NullPointerException naming whichever
 * is missing first.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tellerel.core.R;
import com.tellerel.core.uis.TitleView;

public final class ActivityGoldDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TitleView titleView;

  private ActivityGoldDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHistory, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.rvHistory = rvHistory;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoldDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root bind expects.
    View root = inflater.inflate(R.layout.activity_gold_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoldDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // rvHistory is checked first, so if both views are absent the exception names rvHistory's
      // id.
      id = R.id.rvHistory;
      RecyclerView rvHistory = rootView.findViewById(id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new ActivityGoldDetailBinding((LinearLayout) rootView, rvHistory, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
