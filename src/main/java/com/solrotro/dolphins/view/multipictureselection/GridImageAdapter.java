/*
 * Adapter for a grid of picked pictures plus an add cell. getItemCount and getItemViewType derive
 * the cells from the held list and selectMax: the add cell, when present, always sits at index
 * list.size(). Both view types use one programmatic SquareLayout, and onBindViewHolder shows or
 * hides its parts and sets the click handlers. The delete button changes the held list and redraws
 * the whole grid.
 */
package com.solrotro.dolphins.view.multipictureselection;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures (square cells), followed by a "+" cell while fewer than selectMax
 * are picked. The "+" cell calls onAddPicClickListener; a picture calls OnItemClickListener with
 * its index; the "×" on a picture removes it from the list (the caller's own list, which the
 * adapter holds, not a copy).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * TYPE_PICTURE marks a cell that shows one picked picture.
     */
    private static final int TYPE_PICTURE = 1;
    /**
     * TYPE_ADD marks the single "+" cell.
     */
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty; setList(null) also gives a fresh empty list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * A change to selectMax notifies nothing here; it takes effect the next time the grid asks for
     * its count.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // No notify is sent here; the caller refreshes the grid after setting the list.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures with max 9 give 4 cells (3 plus "+"). With 9 pictures there are 9
        // cells and no "+".
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() is the "+" cell. When the list is full, that position is past the
        // count and never asked for.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types get the same view; the binding step toggles its parts.
        return new ViewHolder(new SquareLayout(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The picture is cleared, because a recycled holder may still show one from a picture
            // cell.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.parseColor("#F2F2F2"));
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.image.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Glide loads the picture from the LocalMedia path, cropped to the square.
        Glide.with(context).load(list.get(position).getPath()).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after deletions shift the rows.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // The index check skips clicks on a row that is already gone or not a picture.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full rebind updates the count, so the "+" cell comes back once the list
                    // drops below selectMax.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView add;
        final TextView delete;

        /**
         * Keeps direct references to the cell's three parts, so binding needs no view lookups.
         */
        ViewHolder(SquareLayout view) {
            super(view);
            image = view.image;
            add = view.add;
            delete = view.delete;
        }
    }

    /** A cell as high as it is wide: the picture, the "+" sign and the "×" button. */
    static class SquareLayout extends FrameLayout {
        final ImageView image;
        final TextView add;
        final TextView delete;

        SquareLayout(Context context) {
            super(context);
            // 4 dp margin around each cell, in pixels.
            int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            setLayoutParams(lp);

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            delete = new TextView(context);
            delete.setText("×");
            delete.setTextSize(16);
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setGravity(Gravity.CENTER);
            // The "×" button is 24 dp square (six margins), at the top end corner.
            int size = margin * 6;
            addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed as the height spec, so the cell is as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
