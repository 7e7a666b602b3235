// Stand-in for handmark pull-to-refresh's ILoadingLayout (not served): the texts of the pull header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
