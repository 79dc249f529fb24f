/*
 * Tests of the scrap list, opened from the offline main screen. The tests cover showing cached
 * themes, opening a theme's detail, and edit mode with single and all-theme deletion. Deleted
 * themes are queued through DataUtil and sent by the next launch, which then clears the queue. In
 * edit mode a row's checkbox follows its theme, even when the row view is reused for another
 * theme.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welbero.places.activity.OfflineMainActivity;
import com.welbero.places.activity.OfflineScrapDetailActivity;
import com.welbero.places.activity.OfflineScrapListActivity;
import com.welbero.places.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;

/** The scrap list, opened from the offline main screen. */
@RunWith(RobolectricTestRunner.class)
public class ScrapListTest extends PlacesHarness {

    /**
     * offlineMain launches with no network, so the list shows what is already cached.
     */
    private OfflineScrapListActivity list() throws Exception {
        OfflineMainActivity main = offlineMain();
        main.findViewById(R.id.ll_offmain_scrap).performClick();
        return (OfflineScrapListActivity) openNext(main);
    }

    @Test
    public void showsCachedThemesAndOpensTheirDetail() throws Exception {
        OfflineScrapListActivity list = list();
        ListView rows = rows(list, R.id.lv_off_scraplist);
        // Two theme rows plus one more row, which starts nothing when clicked, as the last click
        // below checks.
        assertEquals(2 + 1, rows.getCount());
        View first = rows.getChildAt(0);
        assertEquals("首尔面条之旅", text(first, R.id.tv_scraplist_item_name));
        assertEquals("首尔的面馆", text(first, R.id.tv_scraplist_item_desc));
        assertNotNull(first.findViewById(R.id.iv_scraplist_item_thumb).getBackground());
        assertEquals(View.GONE, list.findViewById(R.id.tv_scraplist_empty).getVisibility());

        // Position 1 is theme 12, and its id goes to the detail screen as the theme_id extra.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OfflineScrapDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("theme_id"));
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deletesSelectedThemesAndTheNextLaunchSendsThem() throws Exception {
        OfflineScrapListActivity list = list();
        // Edit mode with nothing checked: selected-delete only prompts and queues nothing.
        list.findViewById(R.id.iv_scraplist_edit).performClick();
        list.findViewById(R.id.ll_scraplist_edit_seldel).performClick();
        assertEquals("选择要删除的选项.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", DataUtil.getDelScrapTheme(list));

        // rows() idles first, so the list's rows exist as views.
        CheckBox first = rows(list, R.id.lv_off_scraplist).getChildAt(0).findViewById(R.id.cb_scraplist_item_del);
        first.setChecked(true);
        assertEquals("(1)", text(list, R.id.tv_scraplist_eidt_selcnt));
        list.findViewById(R.id.ll_scraplist_edit_seldel).performClick();
        // After confirming, theme 11 is queued and the list keeps one theme plus the extra row.
        confirm();
        assertEquals("11", DataUtil.getDelScrapTheme(list));
        assertEquals(1 + 1, rows(list, R.id.lv_off_scraplist).getCount());

        // The next launch sends the queued theme and empties the queue.
        launch();
        assertEquals(Set.of("11"), server.getDeletedThemes(deviceId()));
        assertEquals("", DataUtil.getDelScrapTheme(list));
    }

    @Test
    public void aRecycledRowShowsItsOwnSelection() throws Exception {
        OfflineScrapListActivity list = list();
        list.findViewById(R.id.iv_scraplist_edit).performClick();
        ListView rows = rows(list, R.id.lv_off_scraplist);
        View row = rows.getChildAt(0);
        CheckBox box = row.findViewById(R.id.cb_scraplist_item_del);
        box.setChecked(true);
        // scrolling hands the first theme's row view to the second theme, then back
        rows.getAdapter().getView(1, row, rows);
        // The reused view shows the second theme's unchecked state, and it shows checked again
        // when bound back to the first theme. Selection is kept per theme, not in the view.
        assertFalse(box.isChecked());
        rows.getAdapter().getView(0, row, rows);
        assertTrue(box.isChecked());
        // The count is still 1, so only theme 11 is queued.
        assertEquals("(1)", text(list, R.id.tv_scraplist_eidt_selcnt));
        list.findViewById(R.id.ll_scraplist_edit_seldel).performClick();
        confirm();
        assertEquals("11", DataUtil.getDelScrapTheme(list));
    }

    @Test
    public void deletesAllThemes() throws Exception {
        OfflineScrapListActivity list = list();
        list.findViewById(R.id.iv_scraplist_edit).performClick();
        list.findViewById(R.id.ll_scraplist_edit_alldel).performClick();
        confirm();
        // Deleting all queues both ids, comma-joined in list order. Only the extra row is left,
        // the empty label shows, and the edit bar hides.
        assertEquals("11,12", DataUtil.getDelScrapTheme(list));
        assertEquals(1, rows(list, R.id.lv_off_scraplist).getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_scraplist_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_scraplist_edit).getVisibility());
    }
}
