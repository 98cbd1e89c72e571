package com.veltetro.answer.grade5.khmer.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest {
    private static File cached(String subjectName) {
        return new File(RuntimeEnvironment.getApplication().getDir("data", Context.MODE_PRIVATE), subjectName + ".jpg");
    }

    private static ImageView page(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageIV);
    }

    @Test
    public void listsItsPagesAndCachesEachLoadedPage() throws Exception {
        PageHost.install(Color.RED);
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();
        RecyclerView pages = screen.findViewById(R.id.rvMain);
        assertEquals(6, pages.getAdapter().getItemCount());

        ImageView first = page(pages, 0);
        PageHost.waitFor(() -> PageHost.shows(first, Color.RED) && cached("30Aah").length() > 0);
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("30Aah").getPath()), Color.RED));
    }

    @Test
    public void showsTheCachedPageWhenTheHostIsUnreachable() throws Exception {
        try (FileOutputStream out = new FileOutputStream(cached("30Aah"))) {
            PageHost.solid(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PageHost.install(null);
        Chapter14 screen = Robolectric.buildActivity(Chapter14.class).setup().get();

        ImageView first = page(screen.findViewById(R.id.rvMain), 0);
        PageHost.waitFor(() -> PageHost.shows(first, Color.BLUE));
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("30Aah").getPath()), Color.BLUE));
    }

    @Test
    public void warnsWithoutWifiOrCellularAndItsBackClosesTheScreen() throws Exception {
        PageHost.install(Color.RED);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), transport(NetworkCapabilities.TRANSPORT_WIFI));
        Robolectric.buildActivity(Chapter.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A network of another kind counts as none.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), transport(NetworkCapabilities.TRANSPORT_ETHERNET));
        Robolectric.buildActivity(Chapter.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();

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

        ItemsAdapter.CardViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        ImageView image = holder.itemView.findViewById(R.id.imageIV);
        PageHost.waitFor(() -> PageHost.shows(image, Color.GREEN) && cached("item1").length() > 0);
        assertTrue(PageHost.near(BitmapFactory.decodeFile(cached("item1").getPath()), Color.GREEN));
    }
}
