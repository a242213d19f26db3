// Stand-in for BigImageViewPager's ImagePreview (not served by any registry): start() shows the
// image (URL, path or URI string) full screen in a dialog, loaded with Glide, with a progress
// spinner while it loads, an optional close button and index text, click/long-click callbacks,
// and closing on a tap when enabled. Only one image is previewed, so there is no paging (the page
// listener is kept but never has a page change to report); downloading, drag-to-close and the
// zoom transition are not rebuilt, and their options are accepted without effect.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cc.shinichi.library.view.listener.OnBigImageClickListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;
import cc.shinichi.library.view.listener.OnBigImagePageChangeListener;
import cc.shinichi.library.view.listener.OnOriginProgressListener;

public class ImagePreview {

    /** How the image is loaded; Default loads the image given. */
    public enum LoadStrategy {
        Default
    }

    /** Progress look: a circular spinner. */
    public static final int PROGRESS_THEME_CIRCLE_TEXT = 1;

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private String image;
    private boolean showErrorToast;
    private boolean enableClickClose = true;
    private boolean showCloseButton;
    private int closeIconResId;
    private boolean showIndicator = true;
    private int errorPlaceHolder;
    private OnBigImageClickListener clickListener;
    private OnBigImageLongClickListener longClickListener;
    private OnOriginProgressListener progressListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * This stub ignores the strategy, unlike the library, which keeps it to choose how the image
     * is loaded.
     */
    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    /**
     * Drag-to-close is ignored here, while the library lets the preview be closed by dragging.
     */
    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    /**
     * No download button is ever added in this stub; the library shows one when this is set.
     */
    public ImagePreview setShowDownButton(boolean showDownButton) {
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    /** Kept for the API: a single image never changes page. */
    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener listener) {
        return this;
    }

    /** The progress look and its listener; finish() is called once the image has loaded. */
    public ImagePreview setProgressLayoutId(int progressTheme, OnOriginProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * This stub shows the image in a full-screen Dialog over the given context, unlike the
     * library, which starts its own preview activity. It also reads context without a null check,
     * so setContext must come first, and each call of start opens a new dialog.
     */
    public void start() {
        final Context ctx = context;
        final int position = index;
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        int dp = (int) ctx.getResources().getDisplayMetrics().density;

        final ImageView imageView = new ImageView(ctx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final FrameLayout progressView = new FrameLayout(ctx);
        progressView.addView(new ProgressBar(ctx));
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (showCloseButton && closeIconResId != 0) {
            ImageView close = new ImageView(ctx);
            close.setImageResource(closeIconResId);
            close.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(48 * dp, 48 * dp, Gravity.TOP | Gravity.END));
        }
        if (showIndicator) {
            TextView indicator = new TextView(ctx);
            indicator.setTextColor(Color.WHITE);
            // The count here is always out of 1, since this stub holds one image; the library
            // counts the whole image list.
            indicator.setText((position + 1) + "/1");
            indicator.setPadding(0, 0, 0, 16 * dp);
            root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }

        final OnBigImageClickListener onClick = clickListener;
        final OnBigImageLongClickListener onLongClick = longClickListener;
        final OnOriginProgressListener onProgress = progressListener;
        final boolean clickClose = enableClickClose;
        final boolean errorToast = showErrorToast;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(v, position);
                }
                if (clickClose) {
                    dialog.dismiss();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onLongClick != null && onLongClick.onLongClick(v, position);
            }
        });

        Glide.with(ctx).load(image).error(errorPlaceHolder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressView.setVisibility(View.GONE);
                if (errorToast) {
                    Toast.makeText(ctx, "Image could not be loaded", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressView.setVisibility(View.GONE);
                if (onProgress != null) {
                    onProgress.finish(progressView);
                }
                return false;
            }
        }).into(imageView);

        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The preview is done: drop the screen so the shared instance does not keep it.
                if (context == ctx) {
                    context = null;
                }
            }
        });
        dialog.show();
    }
}
