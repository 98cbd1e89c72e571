package com.veltetro.answer.grade5.khmer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Test-side stand-in for the remote host of the page images, which these machines can't reach:
 * Picasso hands it every https request, and it answers with a small image of one colour, or
 * fails as an unreachable host would.
 */
public final class PageHost extends RequestHandler {
    /** While set, pages under /held/ wait for it and then answer in blue, as a slow page would. */
    public static CountDownLatch held;
    private final Integer colour;

    private PageHost(Integer colour) {
        this.colour = colour;
    }

    /** Gives the app a fresh Picasso whose https pages come from this host (null: unreachable). */
    public static void install(Integer colour) throws Exception {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .addRequestHandler(new PageHost(colour)).build());
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "https".equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        if (request.uri.getPath().startsWith("/held/")) {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return new Result(solid(Color.BLUE), Picasso.LoadedFrom.NETWORK);
        }
        if (colour == null) {
            throw new IOException("page host unreachable");
        }
        return new Result(solid(colour), Picasso.LoadedFrom.NETWORK);
    }

    public static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Runs the main looper on Picasso's clock until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** True when the view shows a bitmap of about this colour (JPEG keeps colours only roughly). */
    public static boolean shows(ImageView view, int colour) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && near(((BitmapDrawable) drawable).getBitmap(), colour);
    }

    public static boolean near(Bitmap bitmap, int colour) {
        if (bitmap == null) {
            return false;
        }
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 24
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }
}
