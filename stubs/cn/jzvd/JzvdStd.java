// Stand-in for JiaoZiVideoPlayer's JzvdStd (not served by any registry): the standard player view,
// showing its thumbImageView, the title, and a start/pause button that follows the player state.
// It renders no video.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class JzvdStd extends Jzvd {

    public ImageView thumbImageView;
    private final TextView titleTextView;
    private final ImageView startButton;

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(startButton, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    goOnPlayOnPause();
                } else {
                    startVideo();
                }
            }
        });
        setState(STATE_NORMAL);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        titleTextView.setText(this.title);
    }

    @Override
    void setState(int state) {
        super.setState(state);
        if (startButton != null) {
            startButton.setImageResource(state == STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
