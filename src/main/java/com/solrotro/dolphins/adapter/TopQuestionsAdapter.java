/*
 * Shows one comment entry per row: its title, its answer count and its read count. Taps on the go
 * button are passed to the base adapter's child-click listener, which receives the row position.
 */
package com.solrotro.dolphins.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.ArticleCommentType;

/**
 * 正在讨论的问题列表适配器
 */
public class TopQuestionsAdapter  extends BaseQuickAdapter<ArticleCommentType.CommentVO, BaseViewHolder> {
    TextView tv_question_title;
    TextView tv_answer_num;
    TextView tv_read_num;
    public TopQuestionsAdapter() {
        super(R.layout.top_questions_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleCommentType.CommentVO item) {
        // Registering the child id here lets a listener set with setOnItemChildClickListener
        // receive taps on this button.
        helper.addOnClickListener(R.id.tv_question_go);
        tv_question_title = helper.getView(R.id.tv_question_title);
        tv_answer_num = helper.getView(R.id.tv_answer_num);
        tv_read_num = helper.getView(R.id.tv_read_num);


        tv_question_title.setText(item.getTitle());

        // With num 5 this shows "5 回答  ". The trailing spaces separate it from the read count
        // beside it, which has leading spaces.
        tv_answer_num.setText(String.valueOf(item.getNum()+" 回答"+"  "));
        tv_read_num.setText(String.valueOf("  "+item.getView()+"阅读"));

    }
}
