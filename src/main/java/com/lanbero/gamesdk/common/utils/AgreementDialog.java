/*
 * Shows a modal agreement dialog over the SDK's activity context, with agree and decline buttons
 * and a message whose spans are clickable links. Either button passes the click to the listener
 * given at construction and then dismisses the dialog, so the caller tells the two apart by the
 * view's id.
 */
package com.lanbero.gamesdk.common.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.R;

public class AgreementDialog extends Dialog {
    private View.OnClickListener click;

    public AgreementDialog(View.OnClickListener close) {
        // The dialog binds to the activity context AppSDK returns at construction time, not to the
        // one current when it is shown.
        super(AppSDK.getInstance().getActContext(), R.style.DlgTheme);
        click = close;
        this.setCanceledOnTouchOutside(false);
    }

    private Button agree;
    private Button notAgree;


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.Agree || v.getId() == R.id.notAgree) {

                // The listener runs before dismiss; a null listener still lets either button close
                // the dialog.
                if (click != null)
                    click.onClick(v);
                dismiss();

            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        agree = findViewById(R.id.Agree);
        notAgree = findViewById(R.id.notAgree);
        agree.setOnClickListener(clickListener);
        notAgree.setOnClickListener(clickListener);
        TextView text =   findViewById(R.id.agree_text);
        String content = StrUtils.getString(getContext(), R.string.alertMsg1);
        text.setText(StrUtils.getSpannableString(AppSDK.getInstance().getActContext(), content));
        // Without LinkMovementMethod the link spans would show but not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());


    }
}
