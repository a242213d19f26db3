// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the type the refresh and
// load-more listeners receive (the app only uses it as a parameter type).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
