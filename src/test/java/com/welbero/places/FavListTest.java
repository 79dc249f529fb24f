/*
 * Reaches OfflineFavListActivity by clicking the favourites entry on the offline main screen, then
 * checks the rows, the detail navigation and the edit mode's delete flows. Deleted ids are kept
 * through DataUtil as one comma-separated string, and the next launch must report them to the
 * server replacement and empty that string. Every row count is the number of places plus one,
 * because the list ends in an extra row that opens nothing.
 */
package com.welbero.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welbero.places.activity.OfflineFavDetailActivity;
import com.welbero.places.activity.OfflineFavListActivity;
import com.welbero.places.activity.OfflineMainActivity;
import com.welbero.places.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;

/** The wanted-place list, opened from the offline main screen. */
@RunWith(RobolectricTestRunner.class)
public class FavListTest extends PlacesHarness {

    /**
     * openNext picks up the activity that the main screen's click started; the cast expects it to
     * be the list.
     */
    private OfflineFavListActivity list() throws Exception {
        OfflineMainActivity main = offlineMain();
        main.findViewById(R.id.ll_offmain_fav).performClick();
        return (OfflineFavListActivity) openNext(main);
    }

    /**
     * Two places give three rows. Clicking the second row opens the detail with "102" as
     * product_id, while clicking the trailing third row starts nothing.
     */
    @Test
    public void showsCachedPlacesAndOpensTheirDetail() throws Exception {
        OfflineFavListActivity list = list();
        ListView rows = rows(list, R.id.lv_off_favlist);
        assertEquals(2 + 1, rows.getCount());
        View first = rows.getChildAt(0);
        assertEquals("汉江面馆", text(first, R.id.tv_item_favlist_name_cn));
        assertEquals("한강 국수집", text(first, R.id.tv_item_favlist_name_kor));
        assertEquals("手擀刀削面专门店", text(first, R.id.tv_item_favlist_desc));
        assertEquals("12", text(first, R.id.tv_item_favlist_good_cnt));
        assertEquals("7", text(first, R.id.tv_item_favlist_scrap_cnt));
        assertNotNull(first.findViewById(R.id.iv_item_favlist_thumb).getBackground());
        assertEquals(View.GONE, list.findViewById(R.id.tv_favlist_empty).getVisibility());

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OfflineFavDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("product_id"));
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Edit mode shows the checkboxes, and checking one sets the counter to "(1)". A confirmed
     * delete stores "102", leaves one place plus the trailing row and resets the counter. The
     * following launch must report exactly that id for this device and clear the stored string.
     */
    @Test
    public void deletesSelectedPlacesAndTheNextLaunchSendsThem() throws Exception {
        OfflineFavListActivity list = list();
        list.findViewById(R.id.iv_favlist_edit).performClick();
        ListView rows = rows(list, R.id.lv_off_favlist);
        CheckBox second = rows.getChildAt(1).findViewById(R.id.cb_item_favlist);
        assertEquals(View.VISIBLE, second.getVisibility());
        second.setChecked(true);
        assertEquals("(1)", text(list, R.id.tv_favlist_eidt_selcnt));

        list.findViewById(R.id.ll_favlist_edit_seldel).performClick();
        confirm();
        assertEquals("102", DataUtil.getDelWantPlace(list));
        assertEquals(1 + 1, rows(list, R.id.lv_off_favlist).getCount());
        assertEquals("(0)", text(list, R.id.tv_favlist_eidt_selcnt));

        launch();
        assertEquals(Set.of("102"), server.getDeletedPlaces(deviceId()));
        assertEquals("", DataUtil.getDelWantPlace(list));
    }

    /**
     * Selection belongs to the position, not the row view. Rebinding the checked view to position
     * 1 unchecks it, and rebinding it to 0 checks it again. The counter stays "(1)", and the
     * delete then removes place 101.
     */
    @Test
    public void aRecycledRowShowsItsOwnSelection() throws Exception {
        OfflineFavListActivity list = list();
        list.findViewById(R.id.iv_favlist_edit).performClick();
        ListView rows = rows(list, R.id.lv_off_favlist);
        View row = rows.getChildAt(0);
        CheckBox box = row.findViewById(R.id.cb_item_favlist);
        box.setChecked(true);
        // scrolling hands the first place's row view to the second place, then back
        rows.getAdapter().getView(1, row, rows);
        assertFalse(box.isChecked());
        rows.getAdapter().getView(0, row, rows);
        assertTrue(box.isChecked());
        assertEquals("(1)", text(list, R.id.tv_favlist_eidt_selcnt));
        list.findViewById(R.id.ll_favlist_edit_seldel).performClick();
        confirm();
        assertEquals("101", DataUtil.getDelWantPlace(list));
    }

    /**
     * Ids already pending ("7") stay in front, and every current place is appended in list order,
     * giving "7,101,102". Afterwards only the trailing row remains, the empty notice shows and
     * edit mode closes.
     */
    @Test
    public void deletesAllPlaces() throws Exception {
        OfflineFavListActivity list = list();
        DataUtil.saveDelWantPlace(list, "7");
        list.findViewById(R.id.iv_favlist_edit).performClick();
        list.findViewById(R.id.ll_favlist_edit_alldel).performClick();
        confirm();
        assertEquals("7,101,102", DataUtil.getDelWantPlace(list));
        assertEquals(1, rows(list, R.id.lv_off_favlist).getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_favlist_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ll_favlist_edit).getVisibility());
    }

    /**
     * With nothing checked, delete only shows an alert with that message; pressing OK leaves the
     * stored deletions empty. Cancel then leaves edit mode, hides the checkboxes and keeps all the
     * rows.
     */
    @Test
    public void deleteWithNothingSelectedOnlyTellsAndCancelLeavesEditMode() throws Exception {
        OfflineFavListActivity list = list();
        list.findViewById(R.id.iv_favlist_edit).performClick();
        list.findViewById(R.id.ll_favlist_edit_seldel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择要删除的选项.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", DataUtil.getDelWantPlace(list));

        list.findViewById(R.id.iv_favlist_cancel).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.ll_favlist_edit).getVisibility());
        assertEquals(View.GONE, rows(list, R.id.lv_off_favlist).getChildAt(0).findViewById(R.id.cb_item_favlist).getVisibility());
        assertEquals(2 + 1, rows(list, R.id.lv_off_favlist).getCount());
    }
}
