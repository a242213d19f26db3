/*
 * Backs a ListView of chat messages, where each row shows one ChatBean as a text bubble or an
 * image and is inflated from one of two layouts. The layout depends on whether the message's
 * userName equals its from field. getItemViewType and getView use the same test, so ListView only
 * recycles a row into a layout of the same kind. getView reads the list held in mChatMessageList,
 * which updateData swaps and then redraws. Text and image taps go to the ItemClickListener given
 * through setItemClickListener.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ChatBean;
import com.solrotro.dolphins.utils.CircleImageView;
import com.solrotro.dolphins.utils.GlideCircleTransform;
import com.solrotro.dolphins.view.CustomRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息的接收适配
 */
public class Adapter_ChatMessage extends BaseAdapter {

    private ArrayList<String> urls = new ArrayList<>();

    /**
     * Never null once the constructor has run, because setList puts an empty list in place of
     * null.
     */
    List<ChatBean> mChatMessageList;
    Context context;
    private ItemClickListener itemClickListener;

    /**
     * Built once with the context and reused for every circular avatar load on send-layout rows.
     */
    private GlideCircleTransform glideCircleTransform;

    /**
     * The assignment just below is replaced by setList, which also handles a null list; the
     * inflater is created here so it exists before any getView call.
     */
    public Adapter_ChatMessage(Context context, List<ChatBean> mChatMessageList) {
        this.mChatMessageList = mChatMessageList;
        this.context = context;
        setList(mChatMessageList);
        glideCircleTransform = new GlideCircleTransform(context);
        this.inflater = LayoutInflater.from(context);
    }


    LayoutInflater inflater;

    // 将子item设置为两种类型
    @Override
    public int getItemViewType(int position) {
        // Type 1 (userName equals from) matches the receive-text layout in getView, and type 0
        // matches the send-text layout; both methods must keep the same test.
        if (mChatMessageList.get(position).getUserName().equals(mChatMessageList.get(position).getFrom())) {
            return 1;
        } else {
            return 0;
        }
    }

    //item类型的个数
    @Override
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType can return (0 and 1), or ListView may
        // hand back a convertView of the wrong layout.
        return 2;
    }

    @Override
    public int getCount() {
        return mChatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 加载数据
     * @param mChatMessageList
     */
    private void setList(List<ChatBean> mChatMessageList) {
        if (mChatMessageList != null) {
            this.mChatMessageList = mChatMessageList;
        } else {
            this.mChatMessageList = new ArrayList<>();
        }
    }


    /**
     * 更新数据
     * @param convMessageList
     */
    public void updateData(List<ChatBean> convMessageList) {
        // Swaps the list first and then notifies, so the redraw reads the new data.
        setList(convMessageList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder viewHolder;
        final String message = mChatMessageList.get(position).getEnMessage();
        final String imgUrl = mChatMessageList.get(position).getImgRemoteUrl();
        // True when userName differs from from, which selects the send layout with read status and
        // user avatar; false selects the receive layout with shop name and shop avatar.
        final Boolean isFrom = !mChatMessageList.get(position).getUserName().equals(mChatMessageList.get(position).getFrom());
        final Boolean isRead = mChatMessageList.get(position).getAcked();

        // A new row is inflated only when ListView has nothing of this type to reuse; a reused row
        // keeps the ViewHolder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            if (!isFrom) {
                view = inflater.inflate(R.layout.item_chat_receive_text, parent, false);
                viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                viewHolder.tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                viewHolder.tv_display_name = (TextView) view.findViewById(R.id.tv_display_name);
                viewHolder.iv_photo = (CustomRoundAngleImageView) view.findViewById(R.id.iv_photo);
                viewHolder.tv_isRead = view.findViewById(R.id.tv_isRead);
                viewHolder.civ_avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
                viewHolder.shopName = (TextView) view.findViewById(R.id.shopName);
            } else {
                view = inflater.inflate(R.layout.item_chat_send_text, parent, false);
                viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
                viewHolder.tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                viewHolder.tv_isRead = view.findViewById(R.id.tv_isRead);
                viewHolder.iv_photo = (CustomRoundAngleImageView) view.findViewById(R.id.iv_photo);
                viewHolder.civ_avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
            }
            // Storing the holder in the tag lets later reuse skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.tv_sendtime.setText("");

        // The first row always shows its time, and later rows show it only when at least 5 minutes
        // (300000 ms) have passed since the row above. For example, 1000000 followed by 1300000
        // gives 300000, so the time is shown; 1299999 would hide it. msgTime must be a numeric
        // millisecond string, because Long.parseLong throws on anything else.
        if (position == 0) {
            viewHolder.tv_sendtime.setText(formatTime(mChatMessageList.get(position).getMsgTime()));
        } else {
            Long timeDif = Long.parseLong(mChatMessageList.get(position).getMsgTime()) - Long.parseLong(mChatMessageList.get(position - 1).getMsgTime());
            if (timeDif >= 5 * 60 * 1000) {
                viewHolder.tv_sendtime.setText(formatTime(mChatMessageList.get(position).getMsgTime()));
            } else {
                viewHolder.tv_sendtime.setText("");
            }
        }
        // A TXT row shows the text and hides the image view, so a reused image row does not keep
        // its photo.
        if (mChatMessageList.get(position).getType().equals("TXT")) {
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText(message);
            viewHolder.iv_photo.setVisibility(View.GONE);

            viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setItemClickListener must
                    // run before any row can be tapped.
                    itemClickListener.onItemTextClick(position, v);
                }
            });
        } else if (mChatMessageList.get(position).getType().equals("IMAGE")) {
            viewHolder.tv_content.setVisibility(View.GONE);
            viewHolder.iv_photo.setVisibility(View.VISIBLE);
            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemImgClick(position, v);
                }
            });
            // Glide shows the logo if the remote image fails to load.
            Glide.with(context).load(imgUrl).error(R.mipmap.logo).into(viewHolder.iv_photo);

            viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemImgClick(position, v);
                }
            });
        }
        if (isFrom) {
            // getAcked must be non-null here, because the Boolean is unboxed for the test.
            if (isRead) {
                viewHolder.tv_isRead.setText("已读");
                viewHolder.tv_isRead.setTextColor(Color.GRAY);
            } else {
                viewHolder.tv_isRead.setText("未读");
                viewHolder.tv_isRead.setTextColor(context.getResources().getColor(R.color.color_app));
            }

            // skipMemoryCache makes each bind fetch the avatar again instead of using an in-memory
            // copy, and the shared circle transform crops it round.
            Glide.with(context).load(mChatMessageList.get(position).getUserAvatarUrl())
                    .skipMemoryCache(true)
                    .transform(glideCircleTransform) //设置圆形
                    .error(R.drawable.person_ic).placeholder(R.drawable.person_ic).into(viewHolder.civ_avatar);
        } else {
            Glide.with(context).load(mChatMessageList.get(position).getShopAvatarUrl()).error(R.mipmap.logo).into(viewHolder.civ_avatar);

            // Only the receive layout looks up shopName, so this line is reached only on receive
            // rows.
            viewHolder.shopName.setText(mChatMessageList.get(position).getShopName());
        }

        return view;
    }

    /**
     * Holds the views found once at inflation. A send-layout holder leaves tv_display_name and
     * shopName null.
     */
    class ViewHolder {
        private TextView tv_content;
        private TextView tv_sendtime;
        private TextView tv_isRead;
        private TextView tv_display_name;
        private ImageView iv_sendfail;
        private CustomRoundAngleImageView iv_photo;
        private CircleImageView civ_avatar;
        private TextView shopName;
    }

    /**
     * time is an epoch value in milliseconds shown in the device's default time zone. For example,
     * "0" gives "1970-01-01 00:00:00" when that zone is UTC. Each call builds its own
     * SimpleDateFormat.
     */
    private String formatTime(String time) {
        long longTime = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(longTime);
        return sdf.format(date);
    }

    public interface ItemClickListener {
        void onItemTextClick(int position, View v);

        void onItemImgClick(int position, View v);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
