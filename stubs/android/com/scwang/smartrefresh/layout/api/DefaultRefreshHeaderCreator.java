// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
