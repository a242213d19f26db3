// Stand-in for BigImageViewPager (not served by any registry): told when the previewed image is
// tapped.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageClickListener {

    void onClick(View view, int position);
}
