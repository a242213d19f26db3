/*
 * Fills nine view fields of a ChatActivity from its layout and clears them on unbind. The lookups
 * run in field order under a single root view, and each must find a view of the stated class.
 * unbind nulls the same nine fields and works only once.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrotro.dolphins.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form lets a caller choose a narrower root view, which must still contain all nine ids.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.chatmsg_listView = Utils.findRequiredViewAsType(source, R.id.chatmsg_listView, "field 'chatmsg_listView'", ListView.class);
    target.btn_multimedia = Utils.findRequiredViewAsType(source, R.id.btn_multimedia, "field 'btn_multimedia'", ImageView.class);
    target.ll_addPicture = Utils.findRequiredViewAsType(source, R.id.ll_addPicture, "field 'll_addPicture'", LinearLayout.class);
    target.ll_takePhoto = Utils.findRequiredViewAsType(source, R.id.ll_takePhoto, "field 'll_takePhoto'", LinearLayout.class);
    target.ll_photoAlbum = Utils.findRequiredViewAsType(source, R.id.ll_photoAlbum, "field 'll_photoAlbum'", LinearLayout.class);
    // exit is bound as a LinearLayout. If the layout gives that id another view type, this cast
    // check throws.
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", LinearLayout.class);
    target.iv_chatsetting = Utils.findRequiredViewAsType(source, R.id.iv_chatsetting, "field 'iv_chatsetting'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.goShop = Utils.findRequiredViewAsType(source, R.id.goShop, "field 'goShop'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // The reference is nulled before the fields, so a repeat call finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the nine views.
    target.chatmsg_listView = null;
    target.btn_multimedia = null;
    target.ll_addPicture = null;
    target.ll_takePhoto = null;
    target.ll_photoAlbum = null;
    target.exit = null;
    target.iv_chatsetting = null;
    target.tv_title = null;
    target.goShop = null;
  }
}
