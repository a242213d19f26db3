/*
 * Connects the views in VideoDetailsActivity's layout to its fields, and later releases them. The
 * one-argument constructor searches from the window's decor view. The two-argument one looks up
 * each id with Utils.findRequiredViewAsType, which stops with an error naming the quoted field
 * when a view is missing or has another class. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotro.dolphins.R;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  private VideoDetailsActivity target;

  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // getDecorView is the search root here, so the activity's content view must already be set or
    // the required ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source, and the quoted description names the field so a failure
   * says which view was wrong.
   */
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
    this.target = target;

    // Every view below is required: the layout must contain each of these ids with the listed view
    // class, and construction stops at the first mismatch.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_has_focused = Utils.findRequiredViewAsType(source, R.id.tv_has_focused, "field 'tv_has_focused'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // srl_refresh must be a SmartRefreshLayout from the smartrefresh library, not a plain layout.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_write = Utils.findRequiredViewAsType(source, R.id.ll_write, "field 'll_write'", LinearLayout.class);
    target.ll_video_original = Utils.findRequiredViewAsType(source, R.id.ll_video_original, "field 'll_video_original'", LinearLayout.class);
    target.img_head_original = Utils.findRequiredViewAsType(source, R.id.img_head_original, "field 'img_head_original'", ImageView.class);
    target.tv_name_original = Utils.findRequiredViewAsType(source, R.id.tv_name_original, "field 'tv_name_original'", TextView.class);
    target.tv_video_context_original = Utils.findRequiredViewAsType(source, R.id.tv_video_context_original, "field 'tv_video_context_original'", TextView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.tv_zan_bottom = Utils.findRequiredViewAsType(source, R.id.tv_zan_bottom, "field 'tv_zan_bottom'", TextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
    target.wv_article = Utils.findRequiredViewAsType(source, R.id.wv_article, "field 'wv_article'", WebView.class);
    // Both iv_questionDeyails_finish and iv_videoDeyails_finish must exist in the same layout,
    // since each is looked up as required.
    target.iv_questionDeyails_finish = Utils.findRequiredViewAsType(source, R.id.iv_questionDeyails_finish, "field 'iv_questionDeyails_finish'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // title is bound as a RelativeLayout while tv_title is a TextView; the activity's field types
    // must match these classes.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.iv_videoDeyails_finish = Utils.findRequiredViewAsType(source, R.id.iv_videoDeyails_finish, "field 'iv_videoDeyails_finish'", ImageView.class);
    target.tv_answer_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tv_answer_title'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_no_comment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tv_no_comment'", TextView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.tv_original_del = Utils.findRequiredViewAsType(source, R.id.tv_original_del, "field 'tv_original_del'", TextView.class);
    target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call hits the check below.
    VideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; after this the activity
    // sees null in every one of these fields until a new binding is made.
    target.img_head = null;
    target.tv_name = null;
    target.tv_create_time = null;
    target.tv_focus = null;
    target.tv_has_focused = null;
    target.tv_content = null;
    target.srl_refresh = null;
    target.ll_write = null;
    target.ll_video_original = null;
    target.img_head_original = null;
    target.tv_name_original = null;
    target.tv_video_context_original = null;
    target.img_share = null;
    target.tv_zan_bottom = null;
    target.tv_collection = null;
    target.rl_video = null;
    target.rcv_pic = null;
    target.wv_article = null;
    target.iv_questionDeyails_finish = null;
    target.tv_title = null;
    target.title = null;
    target.iv_videoDeyails_finish = null;
    target.tv_answer_title = null;
    target.tv_comment_num = null;
    target.tv_no_comment = null;
    target.tv_zan_num = null;
    target.tv_original_del = null;
    target.tv_article_title = null;
  }
}
