// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A footer view shown while the layout loads more; told when there is no more data. */
public interface RefreshFooter {

    View getView();

    void setNoMoreData(boolean noMoreData);
}
