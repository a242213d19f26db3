// Stand-in for BigImageViewPager (not served by any registry): told when the previewed image is
// long-pressed; returns whether it consumed the press.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {

    boolean onLongClick(View view, int position);
}
