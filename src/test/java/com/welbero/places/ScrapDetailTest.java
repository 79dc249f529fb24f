/*
 * Tests of the detail screen for a cached scrap theme. Each test launches first and then opens
 * OfflineScrapDetailActivity with a theme_id extra. The checks cover the title and date, the
 * thumbnail boxes each sized on its own, the place rows that expand and collapse and hide empty
 * sections, and the traditional texts when the server's language setting is "orig".
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbero.places.activity.OfflineScrapDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A cached scrap theme's detail. */
@RunWith(RobolectricTestRunner.class)
public class ScrapDetailTest extends PlacesHarness {

    /**
     * The launch's sync caches the theme before its detail screen reads it.
     */
    private OfflineScrapDetailActivity detail(String themeId) throws Exception {
        launch();
        return (OfflineScrapDetailActivity) open(new Intent(app(), OfflineScrapDetailActivity.class).putExtra("theme_id", themeId));
    }

    @Test
    public void showsTheThemeWithItsThumbnailsAndPlaces() throws Exception {
        OfflineScrapDetailActivity detail = detail("11");
        assertEquals("首尔面条之旅", text(detail, R.id.tv_theme_detail_title));
        assertEquals("2014-03-12", text(detail, R.id.tv_theme_detail_date));

        LinearLayout thumbs = detail.findViewById(R.id.ll_theme_detail_thumb_box);
        assertEquals(2, thumbs.getChildCount());
        ViewGroup.LayoutParams main = thumbs.getChildAt(0).findViewById(R.id.iv_scrap_item_thumb).getLayoutParams();
        ViewGroup.LayoutParams second = thumbs.getChildAt(1).findViewById(R.id.iv_scrap_item_thumb).getLayoutParams();
        // The two thumbnails get different view sizes, 200×100 and 150×120, so each image is sized
        // on its own rather than sharing one size.
        assertEquals(200, main.width);
        assertEquals(100, main.height);
        assertEquals(150, second.width);
        assertEquals(120, second.height);
        assertEquals("一碗面", text(thumbs.getChildAt(1), R.id.tv_scrap_item_desc));

        LinearLayout places = detail.findViewById(R.id.ll_theme_detail_item_box);
        assertEquals(2, places.getChildCount());
        View first = places.getChildAt(0);
        assertEquals("汉江面馆", text(first, R.id.tv_group_theme_name));
        assertEquals("한강 국수집", text(first, R.id.tv_group_theme_kor));
        assertEquals("每周一", text(first, R.id.tv_item_theme_holiday_desc));
        // In the default language, the first place's support section is hidden; the traditional
        // test below shows text in it.
        assertEquals(View.GONE, first.findViewById(R.id.ll_item_theme_support).getVisibility());
        View box = first.findViewById(R.id.ll_item_theme_child_box);
        ImageView arrow = first.findViewById(R.id.iv_group_theme_arrow);
        assertEquals(View.GONE, box.getVisibility());
        // Each tap on the group header toggles the child box and switches the arrow between the up
        // and down drawables.
        first.findViewById(R.id.rl_item_theme_group_box).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(R.drawable.btn_up_tou, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        first.findViewById(R.id.rl_item_theme_group_box).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(R.drawable.btn_down_nor, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // The second place lacks these five sections, and each is GONE while its address still
        // shows.
        View sparse = places.getChildAt(1);
        for (int id : new int[]{R.id.ll_item_theme_report, R.id.ll_item_theme_avepay, R.id.ll_item_theme_tel,
                R.id.ll_item_theme_homepage, R.id.ll_item_theme_btime}) {
            assertEquals(View.GONE, sparse.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, sparse.findViewById(R.id.ll_item_theme_addr).getVisibility());
    }

    @Test
    public void traditionalLanguageShowsTheTraditionalTitleAndSupport() throws Exception {
        // With lang_select "orig", the launch switches the app to traditional, and the title and
        // descriptions come from their traditional variants.
        server.setLanguage("orig");
        OfflineScrapDetailActivity detail = detail("11");
        assertEquals("首爾麵條之旅", text(detail, R.id.tv_theme_detail_title));
        LinearLayout thumbs = detail.findViewById(R.id.ll_theme_detail_thumb_box);
        assertEquals("一碗麵", text(thumbs.getChildAt(1), R.id.tv_scrap_item_desc));
        LinearLayout places = detail.findViewById(R.id.ll_theme_detail_item_box);
        assertEquals("使用銀聯卡結算 中文服務", text(places.getChildAt(0), R.id.tv_item_theme_support_desc));
        // The second place hides its support section in traditional as well.
        assertEquals(View.GONE, places.getChildAt(1).findViewById(R.id.ll_item_theme_support).getVisibility());
    }
}
