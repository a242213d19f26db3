/*
 * Shows a long fixed text in a TextView that switches between three lines and full length on each
 * tap. isExpandDescripe holds the current state, and both initData and the click handler pass it
 * to TextViewSpanUtil.toggleEllipsize with the same line count, text, label and color. The first
 * render and every later toggle therefore use identical settings.
 */
package com.solrotro.dolphins.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Fragment;
import com.solrotro.dolphins.utils.TextViewSpanUtil;

public class DetailsContentFragment extends Base_Fragment {

    String text = "学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候,学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候,学习也是快乐的，因为你学习了许多知识，当你学到了他人不知道的知识，当你考试取得了优异成绩的时候";

    /**
     * false means collapsed to three lines; each tap flips it before the text is redrawn.
     */
    boolean isExpandDescripe = false;
    private TextView tv_context;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

        //设置智能展开还是收起
        TextViewSpanUtil.toggleEllipsize(getActivity(), tv_context, 3, text, "全文展开", R.color.color_app, isExpandDescripe);
        tv_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置展开还是收起
                if (isExpandDescripe) {
                    isExpandDescripe = false;
                    tv_context.setMaxLines(3);
                } else {
                    isExpandDescripe = true;
                    // Integer.MAX_VALUE lifts the line limit so the whole text can show.
                    tv_context.setMaxLines(Integer.MAX_VALUE);
                }
                // Runs after the flag has been flipped, so the helper formats the text for the new
                // state rather than the old one.
                TextViewSpanUtil.toggleEllipsize(getActivity(), tv_context, 3, text, "全文展开", R.color.color_app, isExpandDescripe);
            }
        });

    }

    @Override
    protected void initView(View view) {
        tv_context = (TextView) view.findViewById(R.id.tv_context);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_details_content;
    }
}
