/*
 * Shows the lesson menu for this grade-five Khmer app. onCreate builds an ordered list of
 * title-and-activity pairs, gives it to a RecyclerView adapter, wires two views that open web
 * pages, and then starts an in-app update check. The update path runs through Play Core: Update()
 * asks for update info, starts a flexible update when one is allowed, and registers the shared
 * listener, which calls popUp() once the download finishes. popUp()'s action finishes the install
 * through the same AppUpdateManager, and onDestroy() removes the listener. appUpdateManager is
 * assigned only inside Update(), so the snackbar action and onDestroy() rely on Update() having
 * run first.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.adapter.LessonTitleAdapter;
import com.veltetro.answer.grade5.khmer.ads.BannerAds;
import com.veltetro.answer.grade5.khmer.databinding.LessontitleLayoutBinding;
import com.veltetro.answer.grade5.khmer.model.LessonTitleModels;

import java.util.ArrayList;

public class LessonTitle extends AppCompatActivity {
    /**
     * Filled once in onCreate before it is passed to LessonTitleAdapter, so every entry already
     * exists when the adapter is built.
     */
    ArrayList<LessonTitleModels> arrayList = new ArrayList<>();
    LessontitleLayoutBinding binding;
    SharedPreferences sharedPreferences;
    /**
     * Request code handed to startUpdateFlowForResult, and the update flow's result comes back to
     * onActivityResult under this code.
     */
    public static int UPDATE_CODE = 22;
    private AppUpdateManager appUpdateManager;
    /**
     * Kept in a field so the exact same listener object goes to registerListener and
     * unregisterListener, because a fresh lambda at either call would not match. Only the
     * DOWNLOADED status triggers popUp(), and every other install status is ignored.
     */
    InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popUp();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before the findViewById calls
        // below, which search this view hierarchy.
        binding = LessontitleLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        BannerAds.buildNewConfig(this);
        // Each entry pairs a title string with an activity class for the adapter. The unindented
        // title that opens each group uses the same class as the indented entry directly after it.
        // For example, this entry and the next both use Chapter2. The leading spaces are part of
        // the strings and are the only thing that sets items apart from group headers.
        arrayList.add(new LessonTitleModels("មេរៀនទី១    វីរជនឆ្នើម", Chapter2.class));
        arrayList.add(new LessonTitleModels("        ការប្រៀបធៀបតួអង្គ", Chapter2.class));
        arrayList.add(new LessonTitleModels("        រឿង អ្នកតាឃ្លាំងមឿង", Chapter3.class));
        arrayList.add(new LessonTitleModels("        ការបំពេញកថាខណ្ឌ", Chapter4.class));
        arrayList.add(new LessonTitleModels("        រឿង ចចក និងកំពឹស", Chapter5.class));
        arrayList.add(new LessonTitleModels("        គុណនាម", Chapter6.class));
        arrayList.add(new LessonTitleModels("        សម្ដេចព្រះសង្ឃរាជ ជួនណាត", Chapter7.class));
        arrayList.add(new LessonTitleModels("        ការតែងល្បះ", Chapter8.class));
        arrayList.add(new LessonTitleModels("        វីរបុរសក្រឡាហោមគង់", Chapter9.class));
        arrayList.add(new LessonTitleModels("        ការពណ៌នាអំពីតួអង្គ", Chapter10.class));
        //ឯកតា២
        arrayList.add(new LessonTitleModels("មេរៀនទី២    សម្បត្តិអក្សរសិល៍្ប", Chapter12.class));
        arrayList.add(new LessonTitleModels("        ការឆ្លើយនឹងសំណួរដោយផ្អែកលើអំណះអំណាង", Chapter12.class));
        arrayList.add(new LessonTitleModels("        រឿង ភ្នំប្រុស ភ្នំស្រី", Chapter13.class));
        arrayList.add(new LessonTitleModels("        ក្រពើ និងអ្នកបររទេះ", Chapter14.class));
        arrayList.add(new LessonTitleModels("        ពាក្យសូរដូច", Chapter15.class));
        arrayList.add(new LessonTitleModels("        ស្នាដៃកវីនិងអ្នកនិពន្ធខ្មែរ", Chapter16.class));
        arrayList.add(new LessonTitleModels("        ការតែងរឿងខ្លី", Chapter17.class));
        //មេរៀនទី៣
        arrayList.add(new LessonTitleModels("មេរៀនទី៣    កំណាព្យខ្មែរ", Chapter19.class));
        arrayList.add(new LessonTitleModels("        ពាក្យចួន", Chapter19.class));
        arrayList.add(new LessonTitleModels("        លំអបីប្រការ", Chapter20.class));
        arrayList.add(new LessonTitleModels("        អក្សរជាតិយើង", Chapter21.class));
        arrayList.add(new LessonTitleModels("        គុណនាមកម្មសិទ្ធិ", Chapter22.class));
        arrayList.add(new LessonTitleModels("        គំណិតសំខាន់របស់អត្ថបទ", Chapter23.class));
        arrayList.add(new LessonTitleModels("        កំណាព្យខ្មែរ", Chapter24.class));
        arrayList.add(new LessonTitleModels("        ការបំពេញឃ្លានៃកំណាព្យ", Chapter25.class));
        arrayList.add(new LessonTitleModels("        ការពណ៌នាអំពីអ្នកមានស្នាដៃ", Chapter26.class));
        arrayList.add(new LessonTitleModels("        ឆ្កួតបីប្រការ", Chapter27.class));
        arrayList.add(new LessonTitleModels("        ការតែងកំណាព្យខ្លីៗ", Chapter28.class));
        //មេរៀនទី៤
        arrayList.add(new LessonTitleModels("មេរៀនទី៤    ប្រយោជន៌នៃសារណ័ត៍មាន", Chapter30.class));
        arrayList.add(new LessonTitleModels("        អត្ថបទសារព័ត៍មាន", Chapter30.class));
        arrayList.add(new LessonTitleModels("        ព្រះរាជពិធីបុណ្យច្រត់ព្រះបង្គ័ល", Chapter31.class));
        arrayList.add(new LessonTitleModels("        ការពិតនិង មតិ", Chapter32.class));
        arrayList.add(new LessonTitleModels("        ប្រភេទនៃសព្វនាម", Chapter33.class));
        arrayList.add(new LessonTitleModels("        បំណងរបស់ខ្ញុំ", Chapter34.class));
        arrayList.add(new LessonTitleModels("        ការបំពេញល្បះ", Chapter35.class));
        arrayList.add(new LessonTitleModels("        ការសរសេរអត្ថបទសារព័ត៍មាន", Chapter36.class));
        //មេរៀនទី៥
        arrayList.add(new LessonTitleModels("មេរៀនទី៥    ស្មារតីទទួលខុងត្រូវ", Chapter38.class));
        arrayList.add(new LessonTitleModels("        ការសង្ខេបព័ត៍មាន", Chapter38.class));
        arrayList.add(new LessonTitleModels("        រឿង ជីតាថាដូ", Chapter39.class));
        arrayList.add(new LessonTitleModels("        ការស្រង់ព័ត៍មានសំខាន់ៗ នៅក្នុងរឿង", Chapter40.class));
        arrayList.add(new LessonTitleModels("        សព្វនាមបុរិសៈ", Chapter41.class));
        arrayList.add(new LessonTitleModels("        ព្រឹត្តិការណ៌ពិតនិង ព្រឹត្តិការណ៍ប្រឌិត", Chapter42.class));
        arrayList.add(new LessonTitleModels("        ការនិយាយពីព្រឹត្តិការណ៍ដែលនឹងកើតឡើងក្នុងពេលខាងមុខ", Chapter43.class));
        arrayList.add(new LessonTitleModels("        សេចក្ដីជូនដំណឹងអំពី ( បាតុភូតអាកាសធាតុ )", Chapter44.class));
        arrayList.add(new LessonTitleModels("        សេចក្តីជូនដំណឹង", Chapter45.class));
        //មេរៀនទី៦
        arrayList.add(new LessonTitleModels("មេរៀនទី៦    អតីតកាលរបស់យើង", Chapter47.class));
        arrayList.add(new LessonTitleModels("        កំណត់ក្រាប្រចាំថ្ងៃ", Chapter47.class));
        arrayList.add(new LessonTitleModels("        បំភ្លេចមិនបាន", Chapter48.class));
        arrayList.add(new LessonTitleModels("        ការបំពេញកំណត់ត្រាប្រចាំថ្ងៃ", Chapter49.class));
        arrayList.add(new LessonTitleModels("        សញ្ញារះមុខ ( ះ )", Chapter50.class));
        arrayList.add(new LessonTitleModels("        ប្រាសាទព្រះវិហារ", Chapter51.class));
        arrayList.add(new LessonTitleModels("        ការនិយាយពីហេតុការណ៍នៅក្នុងកំណត់ត្រាប្រចាំថ្ងៃ", Chapter52.class));
        arrayList.add(new LessonTitleModels("        ស្រមោលអតីតកាល", Chapter53.class));
        arrayList.add(new LessonTitleModels("        កំណត់ត្រាប្រចាំថ្ងៃ", Chapter54.class));
        //មេរៀនទី៧
        arrayList.add(new LessonTitleModels("មេរៀនទី៧    ទូរគមនាគមន៌នៅកម្ពុជា", Chapter56.class));
        arrayList.add(new LessonTitleModels("        ការផ្ដល់មូលហាតុដើម្បីគាំទ្រមតិដកស្រង់ចេញពីសំបុត្រ", Chapter56.class));
        arrayList.add(new LessonTitleModels("        សំបុត្រឯកជន", Chapter57.class));
        arrayList.add(new LessonTitleModels("        កម្រិតគុណនាម", Chapter58.class));
        arrayList.add(new LessonTitleModels("        ឈ្នាប់ និងផ្នែកទាក់ទងនៃល្បះ", Chapter59.class));
        arrayList.add(new LessonTitleModels("        រឿង ការណាតទូរស័ព្ទ", Chapter60.class));
        arrayList.add(new LessonTitleModels("        សំបុត្រសួរសុខទុក្ខ", Chapter61.class));
        arrayList.add(new LessonTitleModels("        សំបុត្រសូមអភ័យទោស", Chapter62.class));
        //មេរៀនទី៨
        arrayList.add(new LessonTitleModels("មេរៀនទី៨    ផលិតផលខ្មែរ", Chapter64.class));
        arrayList.add(new LessonTitleModels("        ប្រធានបទនៃអត្ថបទ", Chapter64.class));
        arrayList.add(new LessonTitleModels("        ផលិតផលនៅប្រទេសកម្ពុជា", Chapter65.class));
        arrayList.add(new LessonTitleModels("        ការឃោសនា", Chapter66.class));
        arrayList.add(new LessonTitleModels("        ដំណឹងពិសេស", Chapter67.class));
        arrayList.add(new LessonTitleModels("        ប្រធាបនិង កិរិយាបង្គោល", Chapter68.class));
        arrayList.add(new LessonTitleModels("        បទបង្ហាញអំពីផលិតផលត្បូងខ្មែរ", Chapter69.class));
        arrayList.add(new LessonTitleModels("        អត្ថបទឃោសនា", Chapter70.class));
        //មេរៀនទី៩
        arrayList.add(new LessonTitleModels("មេរៀនទី៩    ពេលវេលាជាមាសប្រាក់", Chapter74.class));
        arrayList.add(new LessonTitleModels("        តម្លៃនៃពេលវេលា", Chapter74.class));
        arrayList.add(new LessonTitleModels("        អត្ថបទកាព្យ", Chapter75.class));
        arrayList.add(new LessonTitleModels("        ខំប្រឹងទាន់ខ្លួននៅក្មេង", Chapter76.class));
        arrayList.add(new LessonTitleModels("        សញ្ញាចុចពីរ ( ៈ )", Chapter77.class));
        arrayList.add(new LessonTitleModels("        រឿង កូនភ្លោះ", Chapter78.class));
        arrayList.add(new LessonTitleModels("        ការបំពេញឃ្លានៃកំណាព្យបទពាក្យប្រាំពីរ", Chapter79.class));
        arrayList.add(new LessonTitleModels("        ពេលវេលា", Chapter80.class));
        arrayList.add(new LessonTitleModels("        បទផ្សេងៗនៃកំណាព្យខ្មែរ", Chapter81.class));
        arrayList.add(new LessonTitleModels("        ការតែងកំណាព្យបទពាក្យប្រាំពីរ", Chapter82.class));
        //មេរៀនទី១០
        arrayList.add(new LessonTitleModels("មេរៀនទី១០    ប្រយោជន៌នៃវិទ្យាសាស្ត្រ", Chapter84.class));
        arrayList.add(new LessonTitleModels("        ការណែនាំច្រើនជំហ៊ាន", Chapter84.class));
        arrayList.add(new LessonTitleModels("        របៀបប្រើទូរទស្សន៍", Chapter85.class));
        arrayList.add(new LessonTitleModels("        សញ្ញាឧទាន ( ! )", Chapter86.class));
        arrayList.add(new LessonTitleModels("        ប្រដាប់ជំនួយត្រចៀក", Chapter87.class));
        arrayList.add(new LessonTitleModels("        ការផ្ដល់ការណែនាំផ្ទាល់មាត់", Chapter88.class));
        arrayList.add(new LessonTitleModels("        ការណែនាំច្រើនជំហ៊ាន", Chapter89.class));


        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself when items change.
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));

        // Built after every entry has been added, so the adapter starts with the complete list.
        LessonTitleAdapter adapter = new LessonTitleAdapter(this, arrayList);
        binding.recycler.setAdapter(adapter);

        // The key is read with a default, and a missing key yields that default, which is not
        // "Cambodia". The editor therefore runs only when "Cambodia" is already stored, and it
        // writes that same value back. apply() saves in the background without blocking the UI
        // thread.
        sharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        if (sharedPreferences.getString("language", "").equals("Cambodia")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("language", "Cambodia");
            editor.apply();
        }
        // The label is set here in code, replacing any text from the layout. A click fires an
        // ACTION_VIEW intent for a web address, which Android routes to an app that can open it,
        // such as a browser.
        Button bookList = findViewById(R.id.booklist1);
        bookList.setText("ទាញយកសៀវភៅផ្សេងទៀត");
        bookList.setOnClickListener(v -> startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app-author.example/2020/11/allbook.html"))));
        // Uses the same ACTION_VIEW pattern as the button above, attached to a text view that
        // opens the privacy policy page.
        TextView privacy = findViewById(R.id.txt_4);
        privacy.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://app-author.example/2018/09/privacy-policy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        // Called last so the update check starts only after the screen is set up. It also assigns
        // appUpdateManager, which popUp() and onDestroy() use.
        Update();

    }
    private void Update(){
        // getAppUpdateInfo() returns a Task, so the check below runs asynchronously. Only the
        // success path is handled, so a failed query leaves the screen as it is with no update
        // prompt.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Both conditions are needed: an update must exist, and Play must allow the FLEXIBLE
            // type, which downloads in the background while the user keeps using the app. An
            // IMMEDIATE update is never requested here.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // Passes this activity and UPDATE_CODE so Play can show its update dialog. If
                    // launching it throws SendIntentException, the error is only logged and no
                    // update starts.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, LessonTitle.this, UPDATE_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    Log.d("update_error", "onSuccess:" + e);

                }
            }
        });
        // Registered right away rather than inside the success callback, so the listener is in
        // place before any download can finish. It stays registered until onDestroy().
        appUpdateManager.registerListener(listener);
    }
    private void popUp(){
        // LENGTH_INDEFINITE keeps the snackbar visible until the user acts or it is dismissed,
        // because the downloaded update is not installed until completeUpdate() is called. It
        // attaches to android.R.id.content, the activity's root content view.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "App Update Almost Done", Snackbar.LENGTH_INDEFINITE);

        // completeUpdate() installs the downloaded flexible update and restarts the app, so
        // tapping Reload ends this activity.
        snackbar.setAction("Reload", v -> appUpdateManager.completeUpdate());

        // The text colour is parsed from a hex string; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        snackbar.setTextColor(Color.parseColor("#FF0000"));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The update flow's result arrives here under UPDATE_CODE but is only forwarded to the
        // superclass. requestCode and resultCode are not inspected, so declining the update
        // changes nothing on this screen.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Update() registers the listener again for each new instance, so this one lets it go.
        appUpdateManager.unregisterListener(listener);
        // The listener lambda calls popUp(), so it holds this activity. Removing it before
        // super.onDestroy() means the update manager no longer keeps a reference to a destroyed
        // screen.
        super.onDestroy();
    }
}
