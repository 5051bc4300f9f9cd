// Stand-in for the unserved SmartRefreshLayout library: the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh animation. */
    void finishRefresh();
}
