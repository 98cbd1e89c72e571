/*
 * Tests the LessonTitle screen: its RecyclerView of 87 lesson rows, how a tapped row is
 * highlighted and which chapter it opens, the two link views, and the in-app update listener.
 * start builds a fresh screen for each test. row binds a standalone holder through the screen's
 * adapter, text reads that row's title, find searches a view tree by text, and state fakes an
 * InstallState with a chosen status.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.veltetro.answer.grade5.khmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonTitleTest {
    private LessonTitle activity;
    private RecyclerView recycler;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(LessonTitle.class).setup().get();
        recycler = activity.findViewById(R.id.recycler);
    }

    /** Binds the row at position into a lessontitle_adapter view through the screen's adapter. */
    private View row(int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void listsEveryUnitAndLessonInOrder() {
        assertEquals(87, recycler.getAdapter().getItemCount());
        // Headings such as rows 0 and 80 start flush, while lesson rows such as 1 and 86 start
        // with eight spaces.
        assertEquals("មេរៀនទី១    វីរជនឆ្នើម", text(row(0)));
        assertEquals("        ការប្រៀបធៀបតួអង្គ", text(row(1)));
        assertEquals("មេរៀនទី១០    ប្រយោជន៌នៃវិទ្យាសាស្ត្រ", text(row(80)));
        assertEquals("        ការណែនាំច្រើនជំហ៊ាន", text(row(86)));
        // Rows in view come from the lessontitle_adapter layout.
        assertEquals(text(row(0)), text(recycler.getChildAt(0)));
    }

    @Test
    public void tappingATitleHighlightsItsRowAndOpensItsChapter() {
        // Each pair holds a row position and its expected ChapterN screen. Row 0 opens Chapter2
        // and row 13 opens Chapter14, so rows do not map to chapters by a fixed offset.
        int[][] rowsAndScreens = {{0, 2}, {13, 14}};
        for (int[] rowAndScreen : rowsAndScreens) {
            View row = row(rowAndScreen[0]);
            TextView title = row.findViewById(R.id.title_text);
            // Before a tap, the row's background is the item colour.
            assertEquals(activity.getColor(R.color.item), ((ColorDrawable) row.getBackground()).getColor());

            title.performClick();

            // After the tap, the row takes the background colour and its title turns black.
            assertEquals(activity.getColor(R.color.background), ((ColorDrawable) row.getBackground()).getColor());
            assertEquals(Color.BLACK, title.getCurrentTextColor());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.veltetro.answer.grade5.khmer.chapter.Chapter" + rowAndScreen[1],
                    started.getComponent().getClassName());
        }
        // A row bound again after the tap keeps the highlight.
        assertEquals(activity.getColor(R.color.background), ((ColorDrawable) row(13).getBackground()).getColor());
    }

    @Test
    public void otherBooksAndPrivacyOpenTheirPages() {
        TextView books = activity.findViewById(R.id.booklist1);
        // The books view carries this fixed label.
        assertEquals("ទាញយកសៀវភៅផ្សេងទៀត", books.getText().toString());
        books.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Both views open their pages with ACTION_VIEW and a fixed address.
        assertEquals("https://app-author.example/2020/11/allbook.html", started.getDataString());

        TextView privacy = activity.findViewById(R.id.txt_4);
        // The privacy view must be visible before it is clicked.
        assertEquals(View.VISIBLE, privacy.getVisibility());
        privacy.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://app-author.example/2018/09/privacy-policy.html", started.getDataString());
    }

    @Test
    public void onlyADownloadedUpdateOffersReload() {
        // Without a Play Store the update-info request fails quietly: the screen stays up.
        shadowOf(Looper.getMainLooper()).idle();

        // A DOWNLOADING state must not show the update prompt.
        activity.listener.onStateUpdate(state(InstallStatus.DOWNLOADING));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.findViewById(android.R.id.content), "App Update Almost Done"));

        // Only the DOWNLOADED state puts the App Update Almost Done text and a Reload action into
        // the content view tree.
        activity.listener.onStateUpdate(state(InstallStatus.DOWNLOADED));
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(find(content, "App Update Almost Done"));
        View reload = find(content, "Reload");
        assertNotNull(reload);
        // Pressing Reload must not throw; the test asserts nothing after it.
        reload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null if none
     * does. contentEquals compares against any CharSequence, so styled text matches as well.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An anonymous InstallState that reports only the given status. Its error code and byte counts
     * are zero, and packageName is the app's own.
     */
    private static InstallState state(int status) {
        return new InstallState() {
            @Override
            public int installErrorCode() {
                return 0;
            }

            @Override
            public int installStatus() {
                return status;
            }

            @Override
            public long bytesDownloaded() {
                return 0;
            }

            @Override
            public long totalBytesToDownload() {
                return 0;
            }

            @Override
            public String packageName() {
                return "com.veltetro.answer.grade5.khmer";
            }
        };
    }
}
