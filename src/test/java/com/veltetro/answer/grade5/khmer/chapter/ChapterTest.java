/*
 * Tests chapter screens and their page adapters against PageHost, which answers https page
 * requests with solid-colour images or fails them. A loaded page must show in the row's imageIV
 * and be saved as a JPEG in the app's private data directory under its SubjectName. When the host
 * is unreachable, the screen must fall back to that saved file. Other tests cover Chapter's
 * no-connection dialog and a recycled row whose earlier slow load finishes after the row was bound
 * again.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetro.answer.grade5.khmer.PageHost;
import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.adapter.ChapterAdapter;
import com.veltetro.answer.grade5.khmer.model.ChapterModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {
    /**
     * Gives the cache path for a page: subjectName plus .jpg inside the app's private data
     * directory.
     */
    private static File cached(String subjectName) {
        return new File(RuntimeEnvironment.getApplication().getDir("data", Context.MODE_PRIVATE), subjectName + ".jpg");
    }

    /** True while this process holds the file open: Linux lists each descriptor under /proc/self/fd. */
    private static boolean isOpen(File file) throws IOException {
        // toRealPath resolves links so the path compares equal to the descriptor targets, which
        // are real absolute paths. It throws if the file does not exist.
        Path path = file.toPath().toRealPath();
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(path);
                } catch (IOException gone) {
                    return false;
                }
            });
        }
    }

    /**
     * Returns the imageIV of the row laid out at position. It throws NullPointerException if that
     * position has no holder, for example when its row is not laid out.
     */
    private static ImageView page(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageIV);
    }

    @Test
    public void listsItsPagesAndCachesEachLoadedPage() throws Exception {
        PageHost.install(Color.RED);
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();
        RecyclerView pages = screen.findViewById(R.id.rvMain);
        // Chapter14 lists six pages.
        assertEquals(6, pages.getAdapter().getItemCount());

        ImageView first = page(pages, 0);
        // Waits until the first page shows red and its cache file 30Aah.jpg is non-empty, since
        // showing the page and writing the file finish separately.
        PageHost.waitFor(() -> PageHost.shows(first, Color.RED) && cached("30Aah").length() > 0);
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("30Aah").getPath()), Color.RED));
        // Once written, the cache file must not be left open.
        assertFalse(isOpen(cached("30Aah")));
    }

    @Test
    public void showsTheCachedPageWhenTheHostIsUnreachable() throws Exception {
        // Seeds the cache with a blue JPEG before the screen starts. Quality 100 keeps the colour
        // within near's tolerance of 24 per channel.
        try (FileOutputStream out = new FileOutputStream(cached("30Aah"))) {
            PageHost.solid(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // With null, the host fails every request outside /held/, so the blue can only come from
        // the cached file.
        PageHost.install(null);
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();

        ImageView first = page(screen.findViewById(R.id.rvMain), 0);
        PageHost.waitFor(() -> PageHost.shows(first, Color.BLUE));
        // The failed load must leave the cached blue file in place rather than overwrite it.
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("30Aah").getPath()), Color.BLUE));
    }

    @Test
    public void warnsWithoutWifiOrCellularAndItsBackClosesTheScreen() throws Exception {
        PageHost.install(Color.RED);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

        // With a Wi-Fi transport on the active network, building the screen shows no dialog.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), transport(NetworkCapabilities.TRANSPORT_WIFI));
        Robolectric.buildActivity(Chapter.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A network of another kind counts as none.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), transport(NetworkCapabilities.TRANSPORT_ETHERNET));
        Robolectric.buildActivity(Chapter.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Resetting here means the next getLatestDialog sees only the dialog of the following
        // screen.
        ShadowDialog.reset();

        // With no active network, the screen shows the No Connection dialog. It stays open until
        // the positive button is pressed and the looper runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Chapter screen = Robolectric.buildActivity(Chapter.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Connection", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds NetworkCapabilities that carry only the given transport.
     */
    private static NetworkCapabilities transport(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        return capabilities;
    }

    @Test
    public void itemsAdapterShowsAndCachesItsItemImage() throws Exception {
        PageHost.install(Color.GREEN);
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ChapterModels> items = new ArrayList<>();
        items.add(new ChapterModels("https://pages.example/1.jpg", "item1"));
        ItemsAdapter adapter = new ItemsAdapter(context, items);

        // The adapter's methods are called directly, with a bare FrameLayout as parent and view
        // type 0, so no RecyclerView is involved.
        ItemsAdapter.CardViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        ImageView image = holder.itemView.findViewById(R.id.imageIV);
        PageHost.waitFor(() -> PageHost.shows(image, Color.GREEN) && cached("item1").length() > 0);
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("item1").getPath()), Color.GREEN));
        assertFalse(isOpen(cached("item1")));
    }

    @Test
    public void aRecycledRowKeepsItsNewItemsPageWhenTheEarlierDownloadEnds() throws Exception {
        // A plain Activity is enough to host the adapters, because only the rows they create are
        // checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ChapterModels> items = new ArrayList<>();
        items.add(new ChapterModels("https://pages.example/held/1.jpg", "slow"));
        items.add(new ChapterModels("https://pages.example/2.jpg", "next"));
        // The same scenario runs for both adapters. Each pass installs a fresh Picasso and a new
        // latch, so nothing from the first pass carries into the second.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] {new ChapterAdapter(activity, items), new ItemsAdapter(activity, items)}) {
            PageHost.install(Color.GREEN);
            PageHost.held = new CountDownLatch(1);
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            // Binding item 0 starts a load that blocks on the latch. Rebinding the same holder to
            // item 1 then loads green while the first load is still waiting.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            ImageView image = row.itemView.findViewById(R.id.imageIV);
            PageHost.waitFor(() -> PageHost.shows(image, Color.GREEN));

            // Releasing the latch lets the held load answer blue. The loop then runs the looper 25
            // times for 50 ms each, so any late delivery of that blue would land before the check.
            PageHost.held.countDown();
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The row must still show item 1's green. The assertion message names the adapter that
            // failed.
            assertTrue(adapter.getClass().getSimpleName(), PageHost.shows(image, Color.GREEN));
        }
    }
}
