/*
 * Opens OfflineFavDetailActivity for places 101 and 102 and checks the texts, option badges,
 * images, expanding best menu and dial intent it shows from cached data. detail() runs launch()
 * first, so whatever that launch brings in is in place before the screen opens. The last test
 * switches the server replacement's language to "orig" before that launch.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbero.places.activity.OfflineFavDetailActivity;
import com.welbero.places.util.SystemConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cached wanted place's detail. */
@RunWith(RobolectricTestRunner.class)
public class FavDetailTest extends PlacesHarness {

    /**
     * The place id travels as the "product_id" string extra; the cast expects open() to return the
     * activity started by the intent.
     */
    private OfflineFavDetailActivity detail(String productId) throws Exception {
        launch();
        Intent intent = new Intent(app(), OfflineFavDetailActivity.class).putExtra("product_id", productId);
        return (OfflineFavDetailActivity) open(intent);
    }

    /**
     * Badges and arrows are identified by the drawable resource they were created from, read
     * through Robolectric's shadow.
     */
    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Place 101 fills every row: the vote counts are shown in parentheses, and the wifi and card
     * badges are on while chinese is off. The map background and the second thumbnail are checked
     * by bitmap width, 160 and 120, which tells which cached image was decoded into each view.
     */
    @Test
    public void showsTheCachedDetail() throws Exception {
        OfflineFavDetailActivity detail = detail("101");
        assertEquals("汉江面馆", text(detail, R.id.tv_favdetail_title_main));
        assertEquals("手擀刀削面专门店", text(detail, R.id.tv_favdetail_title_sub));
        assertEquals("(12)", text(detail, R.id.tv_favdetail_good_cnt));
        assertEquals("(3)", text(detail, R.id.tv_favdetail_normal_cnt));
        assertEquals("(1)", text(detail, R.id.tv_favdetail_bad_cnt));
        assertEquals("한강 국수집", text(detail, R.id.tv_favdetail_korean_desc));
        assertEquals("8000원", text(detail, R.id.tv_favdetail_avepay_desc));
        assertEquals("10:00-21:00", text(detail, R.id.tv_favdetail_btime_desc));
        assertEquals("每周一", text(detail, R.id.tv_favdetail_holiday_desc));
        assertEquals("市厅站3号出口", text(detail, R.id.tv_favdetail_tracking_desc));
        assertEquals("02-0000-1234", text(detail, R.id.tv_favdetail_tel_desc));
        assertEquals("http://noodle.example/", text(detail, R.id.tv_favdetail_homepage_desc));
        assertEquals("首尔中区江边路1号", text(detail, R.id.tv_favdetail_addr_desc));
        assertEquals("每天早上现做面团的刀削面。汤头用牛骨熬制八小时。", text(detail, R.id.tv_favdetail_report_desc));

        assertEquals(R.drawable.option_on, resId(detail.findViewById(R.id.tv_favdetail_support_wifi).getBackground()));
        assertEquals(R.drawable.option_off, resId(detail.findViewById(R.id.tv_favdetail_support_chinese).getBackground()));
        assertEquals(R.drawable.option_on, resId(detail.findViewById(R.id.tv_favdetail_support_card).getBackground()));

        assertEquals(160, ((BitmapDrawable) detail.findViewById(R.id.iv_favdetail_map).getBackground()).getBitmap().getWidth());
        LinearLayout thumbs = detail.findViewById(R.id.ll_favdetail_thumb_box);
        assertEquals(2, thumbs.getChildCount());
        assertEquals("饺子", text(thumbs.getChildAt(1), R.id.tv_favdetail_item_title));
        assertEquals("手工饺子", text(thumbs.getChildAt(1), R.id.tv_favdetail_item_desc));
        assertEquals(120, ((BitmapDrawable) thumbs.getChildAt(1).findViewById(R.id.iv_favdetail_item_thumb).getBackground()).getBitmap().getWidth());
    }

    /**
     * The best-menu text starts limited to 2 lines. Each click on its row toggles between 256
     * lines with the up arrow and 2 lines with the plain arrow. A tap on the phone text sends
     * ACTION_DIAL with the number exactly as shown after "tel:", so nothing is dialled without the
     * user.
     */
    @Test
    public void bestMenuExpandsAndCollapsesAndThePhoneNumberDials() throws Exception {
        OfflineFavDetailActivity detail = detail("101");
        TextView menu = detail.findViewById(R.id.tv_favdetail_bestmenu_desc);
        ImageView arrow = detail.findViewById(R.id.iv_favdetail_bestmenu_more);
        assertEquals("刀削面, 饺子", menu.getText().toString());
        assertEquals(2, menu.getMaxLines());
        detail.findViewById(R.id.ll_favdetail_bestmenu).performClick();
        assertEquals(256, menu.getMaxLines());
        assertEquals(R.drawable.btn_detail_more_up, resId(arrow.getDrawable()));
        detail.findViewById(R.id.ll_favdetail_bestmenu).performClick();
        assertEquals(2, menu.getMaxLines());
        assertEquals(R.drawable.btn_detail_more, resId(arrow.getDrawable()));

        detail.findViewById(R.id.tv_favdetail_tel_desc).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-0000-1234", dial.getDataString());
    }

    /**
     * Place 102 has no homepage, holiday, directions or best menu, so those rows and the first
     * divider are GONE while the phone row stays visible. Its wifi and chinese badges are the
     * reverse of 101's.
     */
    @Test
    public void hidesEmptyRows() throws Exception {
        OfflineFavDetailActivity detail = detail("102");
        for (int id : new int[]{R.id.ll_favdetail_homepage, R.id.ll_favdetail_holiday, R.id.ll_favdetail_tracking,
                R.id.ll_favdetail_bestmenu, R.id.iv_favdetail_line1}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_favdetail_tel).getVisibility());
        assertEquals(R.drawable.option_off, resId(detail.findViewById(R.id.tv_favdetail_support_wifi).getBackground()));
        assertEquals(R.drawable.option_on, resId(detail.findViewById(R.id.tv_favdetail_support_chinese).getBackground()));
    }

    /**
     * With the server language "orig", the launch leaves SystemConst.language at 1. Both the
     * cached data and the fixed labels, thumbnail titles included, then appear in their
     * traditional forms.
     */
    @Test
    public void traditionalLanguageShowsTraditionalTexts() throws Exception {
        server.setLanguage("orig");
        OfflineFavDetailActivity detail = detail("101");
        assertEquals(1, SystemConst.language);
        assertEquals("漢江麵館", text(detail, R.id.tv_favdetail_title_main));
        assertEquals("營業時間", text(detail, R.id.tv_favdetail_btime_str));
        assertEquals("首爾中區江邊路1號", text(detail, R.id.tv_favdetail_addr_desc));
        assertEquals("刀削麵", text(((LinearLayout) detail.findViewById(R.id.ll_favdetail_thumb_box)).getChildAt(0), R.id.tv_favdetail_item_title));
    }
}
