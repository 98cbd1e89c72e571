/*
 * Exercises the ChapterList screen through Robolectric: its ListView of 90 rows, where each tapped
 * row leads, its banner container, and the connection check with its dialog. start builds a fresh
 * screen through setup before each test and keeps the controller, so a test can drive it on to
 * destroy. tap and colour both read rows through the list's own adapter.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdView;
import com.veltetro.answer.grade5.khmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {
    private ActivityController<ChapterList> controller;
    private ChapterList screen;
    private ListView list;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ChapterList.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.list);
    }

    /**
     * Row backgrounds must be ColorDrawables; any other drawable makes this cast throw
     * ClassCastException.
     */
    private static int colour(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void listsTheNinetyEntriesWithTheFirstSetApart() {
        ListAdapter adapter = list.getAdapter();
        assertEquals(90, adapter.getCount());
        View first = adapter.getView(0, null, list);
        // Row 0 has its own colour, 0xFF00BFFF, while the other rows use 0xFFDCDCDC.
        assertEquals(0xFF00BFFF, colour(first));
        // A recycled first row takes the other colour at another position.
        View second = adapter.getView(1, first, list);
        assertEquals(0xFFDCDCDC, colour(second));
        // The title is written as Unicode escapes. It checks that the recycled view also received
        // row 1's text, not only its colour.
        assertEquals("\u1798\u17c1\u179a\u17c0\u1793\u1791\u17b8\u17e1    \u179c\u17b8\u179a\u1787\u1793\u1786\u17d2\u1793\u17be\u1798",
                ((TextView) second.findViewById(R.id.title_text)).getText().toString());
    }

    /**
     * Builds a fresh row for position and clicks it through the ListView, using the position as
     * the id. Returns the next activity the screen started, or null if the click started none.
     */
    private Intent tap(int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheStoreSearchOrTheChapterOfTheirNumber() {
        // Row 0 starts a store search with ACTION_VIEW. Rows 1 and 87 open Chapter1 and Chapter87,
        // so row n opens Chapter n, and row 88 starts nothing.
        Intent search = tap(0);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("market://search?q=សៀវភៅកំណែ&c=apps", search.getDataString());
        assertEquals(Chapter1.class.getName(), tap(1).getComponent().getClassName());
        assertEquals(Chapter87.class.getName(), tap(87).getComponent().getClassName());
        assertNull(tap(88));
    }

    @Test
    public void withNoStoreAppTheSearchRowSaysSoInsteadOfClosing() {
        // With checkActivities(true), starting an intent that no activity resolves throws instead
        // of being recorded, as on a device without a store app.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertNull(tap(0));
        assertEquals("No app here can open the store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsBannerSitsInTheContainerUntilTheScreenIsDestroyed() {
        LinearLayout container = screen.findViewById(R.id.banner_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Driving the screen through pause, stop and destroy must remove the banner view from
        // banner_container.
        controller.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noInternetDialogAndConnectionCheck() {
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        // With no active network at all, isConnected must be false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(screen.isConnected(screen));
        // An active network other than Wi-Fi or mobile counts as none.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        // Both the Wi-Fi and the mobile entries are set to disconnected, so neither of them can
        // make isConnected true.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(screen.isConnected(screen));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Connected Wi-Fi is set both as the active network and as the TYPE_WIFI entry; with that,
        // isConnected returns true.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertTrue(screen.isConnected(screen));

        AlertDialog dialog = screen.buildDialog(screen).show();
        assertEquals("សូមមេត្តាជួយបើក អ៊ីនធឺណិត",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog's message comes from the string resource text.
        assertEquals(screen.getString(R.string.text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button's effect runs through the main looper; once it has run, the screen
        // is finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
