/*
 * Shows a launch screen for two seconds, then opens the online or offline main screen depending on
 * network availability. During onCreate it prepares an external cache directory, sets the shared
 * SystemConst.isAppActive flag, registers for push messages, and starts a background thread that
 * records and uploads an activation statistic and then runs several server calls. One main-thread
 * Handler drives both the loading-bar frames and the timed hand-off, so the animation and the 2000
 * ms redirect share a single timeline.
 */
package com.welbero.places.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.welbero.places.R;
import com.welbero.places.demo.StatsDemo;
import com.welbero.places.util.CommOpenApi;
import com.welbero.places.util.PlacesSQLOperator;
import com.welbero.places.util.SystemConst;
import com.welbero.places.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IntroActivity extends Activity {

    Handler handler = new Handler();
    ImageView iv_loding;
    /**
     * Index of the next loading-bar frame; it ends at 5 after the last frame, where no case
     * matches and nothing is reposted.
     */
    int ani_cnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_intro);

        // create cache directory
        String localTempImgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/korplace";

        // The .nomedia marker is created only when the directory itself is newly made; an
        // IOException is printed and startup continues.
        try {
            File f = new File(localTempImgDir);
            if (!f.exists()) {
                f.mkdirs();
                File noMedia = new File(f, ".nomedia");
                if (!noMedia.exists()) {
                    noMedia.createNewFile();
                }
            }
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        // change "app active" flag
        SystemConst.isAppActive = true;

        iv_loding = (ImageView) findViewById(R.id.iv_intro_loding);

        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
                SystemConst.getMetaValue(this, "api_key"));
        PushManager.enableLbs(getApplicationContext());

        // Database and network work runs off the UI thread so the intro is not blocked, and it may
        // still be running after finish().
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // saves the statistics data to the server
                    PlacesSQLOperator oper = new PlacesSQLOperator(IntroActivity.this);
                    // saves the app activation
                    oper.saveStatsDemoList(Define.STATS_APP_ACTIVATE, null, SystemConst.getToday(), null);

                    // Stored activation records are uploaded and deleted only when the reply
                    // equals "0000"; any other reply leaves them stored.
                    ArrayList<StatsDemo> sdList = oper.getStatsDemoList(Define.STATS_APP_ACTIVATE, true, true);
                    if(sdList != null && sdList.size() > 0) {
                        String res = CommOpenApi.sendStatsData(IntroActivity.this, true, Define.STATS_APP_ACTIVATE, sdList, null);
                        if(res.equals("0000")) {
                            oper.deleteStatsList(Define.STATS_APP_ACTIVATE);
                        }
                    }

                    // These calls run in this fixed order after the statistics upload; one catch
                    // wraps the whole block, so an exception skips every call after it.
                    CommOpenApi.getSAVE_TOKEN(IntroActivity.this, "Y", "start", "", "");

                    CommOpenApi.getWANT_PLACE_DEL(IntroActivity.this);

                    CommOpenApi.getTHEME_SCRAP_DEL(IntroActivity.this);

                    CommOpenApi.saveWantPlace(IntroActivity.this);
                    CommOpenApi.saveScrapTheme(IntroActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Frames appear at about 300, 870, 1040, 1310 and 1480 ms, so the full bar is shown before
        // the redirect at 2000 ms.
        handler.postDelayed(lodingEyes, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Network availability is checked when the timer fires, not in onCreate, and the
                // intro is finished so Back does not return to it.
                Intent intent = new Intent();
                if(Util.IsAliveNetwork(IntroActivity.this)) {
                    intent.setClass(IntroActivity.this, RSplashActivity.class);
                } else {
                    intent.setClass(IntroActivity.this, OfflineMainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    /**
     * Each case shows one frame, advances the counter and schedules the next call with its own
     * delay; case 4 schedules nothing, ending the sequence.
     */
    Runnable lodingEyes = new Runnable() {
        @Override
        public void run() {
            switch (ani_cnt) {
                case 0:
                    iv_loding.setImageResource(R.drawable.loadingbar_0);
                    handler.postDelayed(lodingEyes, 570);
                    ani_cnt++;
                    break;
                case 1:
                    iv_loding.setImageResource(R.drawable.loadingbar_25);
                    handler.postDelayed(lodingEyes, 170);
                    ani_cnt++;
                    break;
                case 2:
                    iv_loding.setImageResource(R.drawable.loadingbar_50);
                    handler.postDelayed(lodingEyes, 270);
                    ani_cnt++;
                    break;
                case 3:
                    iv_loding.setImageResource(R.drawable.loadingbar_75);
                    handler.postDelayed(lodingEyes, 170);
                    ani_cnt++;
                    break;
                case 4:
                    iv_loding.setImageResource(R.drawable.loadingbar_100);
                    ani_cnt++;
                    break;
            }
        }
    };

    // 디비 복사
    private void copyDatabase() throws Exception {
        // Overwrites the first regular file ending in .db in this directory with the bundled
        // coredata raw resource.
        String pathdir = "/data/data/com.welbero.places/databases";
        String path = "";

        File pathfile = new File(pathdir);
        if (!pathfile.exists()) {
            pathfile.mkdir();
        }

        File[] files = new File(pathdir).listFiles();

        for (File f : files) {
            if (f.isFile() && f.getPath().endsWith(".db")) {
                path = f.getPath();
                break;
            }
        }

        File file = new File(path);
        File pFile = file.getParentFile();
        if (!pFile.exists()) {
            pFile.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }

        // raw 리소스의 파일을 db 경로로 복사
        InputStream is = getResources().openRawResource(R.raw.coredata);
        FileOutputStream fos = new FileOutputStream(file);

        byte[] buffer = new byte[1024];
        // read returns -1 at end of stream, which the length <= 0 test treats as the end; only the
        // bytes actually read are written.
        while (true) {
            int length = is.read(buffer);
            if (length <= 0) {
                break;
            } else {
                fos.write(buffer, 0, length);
            }
        }
        fos.flush();
        fos.close();
        is.close();
        Log.e("TEST", "222 copyDatabase()");
    }

}
