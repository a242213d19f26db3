/*
 * Privacy consent dialog. It shows the notice text with an orange link span that has no underline,
 * and forwards taps on agree, cancel and the link to the caller's OnButtonClick as button01,
 * button02 and button03.
 */
package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solrotro.dolphins.R;

/**
 * 自定义AppUserDialog弹窗
 * */
public class AppUserDialog extends Dialog {

    private Activity mActivity;
    private OnButtonClick onButtonClicks;

    public AppUserDialog(Activity mActivity, OnButtonClick onButtonClicks) {
        super(mActivity, R.style.MyDialog);
        this.mActivity = mActivity;
        this.onButtonClicks = onButtonClicks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_alert);
        TextView content = (TextView) findViewById(R.id.tv_content);
        TextView btnagree = (TextView) findViewById(R.id.tv_agree);
        TextView btncancel = (TextView) findViewById(R.id.tv_cancel);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("海豚选课非常重视用户的隐私和个人信息保护。您使用“海豚选课APP”服务之前，请仔细阅读《海豚选课用户隐私权保护政策》，我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ((TextView) view).setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));

                onButtonClicks.button03ClickListener();

            }
            /**
             * 改变样式 将文字改为橙色
             * */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Orange link text with no underline, overriding the default link style applied by
                // super.
                ds.setColor(Color.parseColor("#F39800"));
                ds.setUnderlineText(false);
            }
        };
        // Character offsets 43 to 58, end exclusive, into the text appended above. If that text is
        // edited these must be recounted, or the link covers the wrong characters.
        ssb.setSpan(clickableSpan,43,58, 0);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it
        // onClick never runs.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(ssb, TextView.BufferType.SPANNABLE);
        btnagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicks.button01ClickListener();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicks.button02ClickListener();
            }
        });
    }
}
