// Stand-in for BigImageViewPager (not served by any registry): progress of loading an image,
// given the view that shows the progress.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnOriginProgressListener {

    void progress(View parentView, int progress);

    void finish(View parentView);
}
