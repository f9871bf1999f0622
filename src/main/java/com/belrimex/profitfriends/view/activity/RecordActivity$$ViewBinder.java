package com.belrimex.profitfriends.view.activity;

import android.view.View;
import android.widget.Space;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RecordActivity$$ViewBinder<T extends RecordActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * <p>If there is not direct field for a View or you do not like using direct fields
   * then use the {@code Finder} methods to access directly.</p>
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up by id in source; findRequiredView fails if the layout lacks it, and
    // castView fails if its type differs.
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartrefresh, "field 'mSmartRefreshLayout'"), R.id.smartrefresh, "field 'mSmartRefreshLayout'");
    target.mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'mSwipeMenuRecyclerView'"), R.id.recycle, "field 'mSwipeMenuRecyclerView'");
    target.mSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.space, "field 'mSpace'"), R.id.space, "field 'mSpace'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps the target from holding views after unbinding.
    target.mSmartRefreshLayout = null;
    target.mSwipeMenuRecyclerView = null;
    target.mSpace = null;
  }
}
