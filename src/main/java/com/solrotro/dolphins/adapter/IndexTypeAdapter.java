/*
 * Binds ClassBean items into the item views that GVPAdapter supplies. For each view, bind loads
 * iconLink into iv_image through Glide and sets the name text. The caller chooses the layout id,
 * and that layout must contain both views.
 */
package com.solrotro.dolphins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yhy.gvp.adapter.GVPAdapter;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ClassBean;

import java.util.List;

public class IndexTypeAdapter extends GVPAdapter<ClassBean> {

   private Context context;
   public IndexTypeAdapter(Context context , int layoutId, List<ClassBean> list) {
      super(layoutId, list);
      this.context = context;

   }

   @Override
   public void bind(View view, int position, ClassBean bean) {
      ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
      TextView textView = (TextView) view.findViewById(R.id.tv_type_name);
      Glide.with(context).load(bean.iconLink).into(imageView);
      textView.setText(bean.getName());
   }

}
