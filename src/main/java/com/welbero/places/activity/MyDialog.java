/*
 * A two-button dialog whose layout and button actions depend on a type string. MAIN_MENU shows a
 * fixed empty-alarm message with only OK, while PUSH_ALERT shows the caller's content with both
 * buttons. Cancel finishes the host, and so does OK for PUSH_ALERT, so the context passed in must
 * be an Activity. For PUSH_ALERT, OK also reads the shared SystemConst.isAppActive flag to decide
 * whether to relaunch the intro first.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbero.places.R;
import com.welbero.places.util.DataUtil;
import com.welbero.places.util.SystemConst;

public class MyDialog extends Dialog implements View.OnClickListener {

    private Button mButtonOk, mButtonCancel = null;
    private ImageView header_logo;
    private TextView dialog_ddtx, remind02;
    private Context context;
    private String viewType = "MAIN_MENU";
    private String strContent = "";

    public MyDialog(Context con, int theme, String type, String content) {
        super(con, theme);
        this.context = con;
        this.viewType = type;
        this.strContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);

        // Reloads the saved language into shared state each time the dialog is created.
        SystemConst.language = DataUtil.readLanguage(context);

        header_logo = (ImageView) findViewById(R.id.dialog_header_img);
        dialog_ddtx = (TextView) findViewById(R.id.dialog_ddtx);
        remind02 = (TextView) findViewById(R.id.remind02);
        mButtonOk = (Button) findViewById(R.id.dialog_button_ok);
        mButtonCancel = (Button) findViewById(R.id.dailog_button_cancel);

        dialog_ddtx.setText(context.getResources().getString(R.string.alram_empty_title));
        // For MAIN_MENU the constructor's content is replaced, so only other types show the
        // caller's text.
        if (viewType.equals("MAIN_MENU")) {
            strContent = context.getResources().getString(R.string.alram_empty_desc);
        }

        mButtonOk.setBackgroundResource(R.drawable.btn_confirm);
        mButtonCancel.setBackgroundResource(R.drawable.btn_pop_cansle);
        header_logo.setImageResource(R.drawable.header_logo_kor);

        // MAIN_MENU hides the logo and Cancel; PUSH_ALERT hides the title and darkens the message;
        // any other type keeps every view.
        if (viewType.equals("MAIN_MENU")) {
            header_logo.setVisibility(View.GONE);
            mButtonCancel.setVisibility(View.GONE);

        } else if (viewType.equals("PUSH_ALERT")) {
            dialog_ddtx.setVisibility(View.GONE);
            remind02.setTextColor(Color.parseColor("#333333"));
        }

        remind02.setText(strContent);

        mButtonOk.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Cancel finishes the host Activity for every type; for PUSH_ALERT the dialog is
            // dismissed first.
            case R.id.dailog_button_cancel:
                if (viewType.equals("PUSH_ALERT")) {
                    // Push exit dialog.
                    dismiss();
                }
                ((Activity) context).finish();
                break;
            case R.id.dialog_button_ok:
                if (viewType.equals("MAIN_MENU")) {
                    dismiss();
                } else if (viewType.equals("PUSH_ALERT")) {
                    // When the active flag is false, the app is started through IntroActivity
                    // before the host closes; for types other than these two, OK does nothing.
                    if (!SystemConst.isAppActive) {
                        Intent intent = new Intent();
                        intent.setClass(context, IntroActivity.class);
                        context.startActivity(intent);
                    }
                    ((Activity) context).finish();
                }
                break;
        }
    }

    /**
     * Any key dismisses the dialog; returning false leaves the event unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.dismiss();
        return false;
    }

}
