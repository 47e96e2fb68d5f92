/*
 * Shows a consent dialog whose body text turns two keywords into links to agreement pages, and
 * whose two buttons report to a single caller-supplied listener. The constructor blocks dismissal
 * by touching outside or by cancelling, and onBackPressed finishes the activity and ends the
 * process instead. onCreate inflates the layout, wires the buttons and installs the linked text
 * from getClickableSpan. Tapping a link starts WebBrowser with the URL that Utils gives for that
 * agreement.
 */
package com.lanbero.gamesdk.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.WebBrowser;

public class SpannableAgreeDialog extends Dialog {

    private Activity activity;
    /**
     * Both buttons share this listener, so it must tell them apart itself, for example by view id.
     */
    private View.OnClickListener click;
    private TextView titleView, dialogText, disagreeBtn, agreeBtn;

    private String title;

    public SpannableAgreeDialog(Activity activity, View.OnClickListener click) {
        super(activity, R.style.DlgTheme);
        this.click = click;
        this.activity = activity;
        this.title = title;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Each keyword must appear in the launch text, because indexOf returns -1 otherwise and
     * setSpan throws on a negative start. Only the first occurrence of each keyword becomes a
     * link.
     */
    private SpannableString getClickableSpan() {
        String userAgreementUrl = Utils.getUserAgreementUrl();
        String privacyAgreementUrl = Utils.getPrivacyAgreementUrl();

        String text = StrUtils.getString(getContext(), R.string.launch_dialog_content);
        String keyword1 = StrUtils.getString(getContext(), R.string.service);
        String keyword2 = StrUtils.getString(getContext(), R.string.privacy);
        int start1 = text.indexOf(keyword1);
        int start2 = text.indexOf(keyword2);

        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebBrowser.class);
                intent.putExtra("url", userAgreementUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, start1, keyword1.length() + start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors exactly the same range as the click span, so the visible link matches the
        // tappable area.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#52A9F3")), start1, keyword1.length() + start1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebBrowser.class);
                intent.putExtra("url", privacyAgreementUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, start2, start2 + keyword2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#52A9F3")), start2, start2 + keyword2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    @Override
    public void onBackPressed() {
        // Back does not just close the dialog. It finishes the host activity and then terminates
        // the whole process.
        this.activity.finish();
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_dialog);

        titleView = findViewById(R.id.titleView);
        dialogText = findViewById(R.id.dialogText);
        disagreeBtn = findViewById(R.id.disagreeBtn);
        agreeBtn = findViewById(R.id.agreeBtn);

        if (click != null) {
            disagreeBtn.setOnClickListener(click);
            agreeBtn.setOnClickListener(click);
        }

        if (getClickableSpan() != null) {
            dialogText.setText(getClickableSpan());
            // Without LinkMovementMethod, the TextView does not send taps to the ClickableSpan
            // objects, and the links would do nothing.
            dialogText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // When title is null, the title text from the layout is kept.
        if (title != null) {
            titleView.setText(title);
        }
    }
}
