package com.welbero.places.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.welbero.places.R;

/**
 * Frames loading_1 to loading_5 are shown 100 ms apart, then the dialog waits 1 s and repeats
 * until dismissed.
 */
public class MyProgressDialog extends Dialog {

    Handler handler = new Handler();
    ImageView ivProgress;
    boolean isGoing = true;
    boolean isStop = false;
    int cnt = 0;

    public MyProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);

        ivProgress = (ImageView) findViewById(R.id.iv_progress_body);
    }

    @Override
    public void show() {
        // Resetting both fields makes a dialog that is shown again restart its animation from the
        // first frame; a frame still due from before is dropped, so only one cycle runs.
        cnt = 0;
        isStop = false;
        handler.removeCallbacks(drawprogress);
        handler.post(drawprogress);
        super.show();
    }

    @Override
    public void dismiss() {
        isStop = true;
        super.dismiss();
    }

    /**
     * Starts the animation at frame count. show() resets the counter and posts the first frame,
     * so the count is set after it and before that frame runs.
     */
    public void show(int count) {
        show();
        cnt = count;
    }

    public int getCount() {
        return cnt;
    }

    Runnable drawprogress = new Runnable() {
        @Override
        public void run() {

            if (cnt == 0) {
                ivProgress.setImageResource(R.drawable.loading_1);
            } else if (cnt == 1) {
                ivProgress.setImageResource(R.drawable.loading_2);
            } else if (cnt == 2) {
                ivProgress.setImageResource(R.drawable.loading_3);
            } else if (cnt == 3) {
                ivProgress.setImageResource(R.drawable.loading_4);
            } else if (cnt == 4) {
                ivProgress.setImageResource(R.drawable.loading_5);
            } else if (cnt > 4) {
                ivProgress.setImageResource(R.drawable.loading_6);
            }

            cnt++;
            if (cnt < 5) {
                handler.postDelayed(drawprogress, 100);
            } else {
                cnt = 0;
                // isStop is checked only at the end of a cycle, so frames already scheduled still
                // run after dismiss.
                if (!isStop) {
                    handler.postDelayed(drawprogress, 1000);
                }
            }
        }
    };


}
