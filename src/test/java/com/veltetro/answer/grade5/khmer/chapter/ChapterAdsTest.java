/*
 * Checks a chapter screen's ad behaviour under Robolectric. A banner view is placed in the
 * bannerId container, and a back press hands the close to a task posted on the main looper, which
 * empties the banner before the screen finishes. Before each test, PageHost answers Picasso's
 * https pages in red, so loading pages never reaches the network.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.veltetro.answer.grade5.khmer.PageHost;
import com.veltetro.answer.grade5.khmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedMessageQueue;

@RunWith(RobolectricTestRunner.class)
public class ChapterAdsTest {
    @Before
    public void host() throws Exception {
        PageHost.install(Color.RED);
    }

    @Test
    public void aChapterScreenShowsABanner() {
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();
        FrameLayout banner = screen.findViewById(R.id.bannerId);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void backWithNoInterstitialRemovesTheBannerAndCloses() {
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();
        FrameLayout banner = screen.findViewById(R.id.bannerId);

        // A back press does not finish the screen at once. The close runs later from the main
        // looper, so isFinishing is still false here.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // Only after the queued work has run is the banner container empty and the screen
        // finishing.
        assertEquals(0, banner.getChildCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backPressedAgainWhileTheInterstitialLoadsStartsNoSecondLoad() throws Exception {
        Chapter12 screen = Robolectric.buildActivity(Chapter12.class).setup().get();
        // Waiting until the first page shows red lets page-loading work settle, so the queue count
        // below is not disturbed by it.
        PageHost.waitFor(() -> PageHost.shows(screen.findViewById(R.id.imageIV), Color.RED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // queued records how many messages are pending on the main looper. Two back presses must
        // add exactly one, which shows that a second press while the interstitial loads queues
        // nothing more.
        int queued = queue.internalGetSize();

        screen.getOnBackPressedDispatcher().onBackPressed();
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(queued + 1, queue.internalGetSize());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
