// Stand-in for jwenfeng PullToRefresh's BaseRefreshListener (not served by Maven Central).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    /** The content was pulled down at its top. */
    void refresh();

    /** The content was pulled up at its bottom, while loading more is allowed. */
    void loadMore();
}
