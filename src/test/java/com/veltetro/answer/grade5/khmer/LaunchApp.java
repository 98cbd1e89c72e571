package com.veltetro.answer.grade5.khmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the app's host here. This does the host's part (the manifest's
 * Picasso provider, the launcher intent), brings the launcher activity to resumed and prints
 * what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("Started " + screen.getName() + ": "
                + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            System.out.println(((TextView) row.itemView.findViewById(R.id.title_text)).getText());
        }
        System.out.println("[" + ((Button) activity.findViewById(R.id.booklist1)).getText() + "]");
    }
}
