// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header view shown while the layout refreshes. */
public interface RefreshHeader {

    View getView();
}
