/*
 * Shows a full-screen splash, makes sure four storage and location permissions are granted, and
 * then after a delay moves on to MainActivity. onCreate first records the first-launch time,
 * starts loading a shared interstitial ad and calls checkPermissions. If anything is missing, the
 * system dialog is shown and onRequestPermissionsResult continues the flow instead. nextActivity
 * is the one place that starts MainActivity, may show the ad, and launches two background tasks
 * that fill GlobalFun's static folder and timeline lists. Those tasks keep running after the
 * splash finishes, so the lists can still be filling when MainActivity starts.
 */
package lannerix.photogallery.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import lannerix.photogallery.CommomData.AdsConfig;
import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.CommomData.SharedPref;
import lannerix.photogallery.Model.ModelImageFolder;
import lannerix.photogallery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so other code can reach the same ad object after this activity finishes; each call
     * to AdmobInterstitialAds replaces it with a new instance.
     */
    public static InterstitialAd google_InterstitialAd;
    /**
     * "HH" is the 24-hour field and Locale.US fixes the digits. saveRecentPref formats and then
     * parses with this pattern, so the stored time keeps only whole seconds.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
    /**
     * All four are checked, and any missing ones are requested together in one dialog.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    String TAG = "SplashActivity";
    /**
     * Key of a default-preferences flag that lets saveRecentPref write the recent time only on a
     * launch that finds the flag unset.
     */
    String PREF_FIRST_RECENTTIME = "first_Recentlotus";
    /**
     * Created while the activity is built on the main thread, so the delayed runnable in
     * nextActivity runs on the UI thread, where startActivity and finish are called.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is added to the window; the
        // full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before the permission check, so the first-launch time is stored even if the user
        // never grants anything.
        saveRecentPref();

        AdsConfig.loadAdmobInterstitialAds(SplashActivity.this);
        AdmobInterstitialAds();

        // When something is missing, checkPermissions has already opened the dialog, and the flow
        // resumes in onRequestPermissionsResult with code 100.
        if (checkPermissions()) {
            nextActivity();
        }
    }

    /**
     * Returns true only if every entry in permissions is granted. Otherwise it requests just the
     * missing ones under request code 100, which onRequestPermissionsResult matches, and returns
     * false. Example: storage granted but location not gives a request for the two location names.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(SplashActivity.this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }


    /**
     * Runs 4500 ms later. MainActivity is started before the ad is shown, so the ad appears on top
     * of it. onDestroy drops it, so a splash that is left or recreated does not start it again.
     */
    private void nextActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent_splash = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent_splash);
                // nextInt(4) yields 0 to 3 with equal odds and only 2 passes; the ad must also
                // have finished loading, otherwise nothing is shown.
                int adRoll = new Random().nextInt(4);

                // Show the interstitial on roughly one launch in four
                if (adRoll == 2 && google_InterstitialAd != null && google_InterstitialAd.isLoaded()) {
                    google_InterstitialAd.show();
                }

                // Both tasks use AsyncTask's default serial executor, so the folder scan finishes
                // before the timeline fetch starts. They hold a reference to this activity and
                // keep running after finish().
                new GetPHOTOFolders().execute();
                new FetchTimeLineData().execute();
                finish();
            }
        }, 4500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including the
        // delayed one posted by nextActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 100 is handled. Any non-empty result moves on to nextActivity whether or not
        // access was granted. An empty result, which the platform delivers when the request is
        // interrupted, leaves the splash waiting.
        switch (requestCode) {
            case 100: {

                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            permissionsDenied += "\n" + per;

                        }

                    }
                    nextActivity();
                }

                break;
            }
        }
    }

    /**
     * Builds a new interstitial each time, gives it the unit id from resources, and initialises
     * the Mobile Ads SDK with an empty completion callback. It then starts loading with a request
     * that lists AdsConfig.testDeviceGoogle as a test device. Loading is asynchronous, and
     * nextActivity shows the ad only if isLoaded() is true by then.
     */
    public void AdmobInterstitialAds() {
        google_InterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        google_InterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial_id));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest publisherAdRequest = new AdRequest.Builder().addTestDevice(AdsConfig.testDeviceGoogle).build();
        google_InterstitialAd.loadAd(publisherAdRequest);
        // The listener only logs the close and the load failures; the other callbacks just call
        // super.
        google_InterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "adClosed");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e(TAG, "onAdFailedToLoad" + loadAdError.toString());
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

    }

    /**
     * Scans MediaStore images into GlobalFun.ImagesFolderArrayList, with one ModelImageFolder per
     * folder path and a picture count for each. onPreExecute runs on the UI thread before the
     * scan, so the global list starts empty for every run.
     */
    private class GetPHOTOFolders extends AsyncTask<Void, Void, Void> {

        public GetPHOTOFolders() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing first also empties the old list object for any code still holding it,
            // before the reference is replaced with a new list.
            GlobalFun.ImagesFolderArrayList.clear();
            GlobalFun.ImagesFolderArrayList = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... params) {
            Cursor cur = null;
            try {

                // Results are gathered here and copied into the global list only after the whole
                // cursor is read, so a failure part way through leaves the global list empty.
                ArrayList<ModelImageFolder> tempImagesFolderArrayList = new ArrayList<>();

                // Folder paths already seen; it is searched linearly for each row.
                ArrayList<String> albumList = new ArrayList<>();
                Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {android.provider.MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

                // "Name" and "Date" are ordered by the provider and any other type comes back
                // unordered. "Size" is sorted in memory further down, because it depends on the
                // counts built here.
                String PrefSortType = SharedPref.getPrefSortType(SplashActivity.this, "PrefSortType");
                final String PrefSortOrder = SharedPref.getPrefSortOrder(SplashActivity.this, "PrefSortOrder");
                // Dropping the last six characters turns "Ascending"/"Descending" into "Asc"/"Desc"
                if (PrefSortType.equals("Name")) {
                    cur = getContentResolver().query(uri, projection, null, null, android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " " + PrefSortOrder.substring(0, PrefSortOrder.length() - 6));
                } else if (PrefSortType.equals("Date")) {
                    cur = getContentResolver().query(uri, projection, null, null, android.provider.MediaStore.Images.Media.DATE_TAKEN + " " + PrefSortOrder.substring(0, PrefSortOrder.length() - 6));
                } else {
                    cur = getContentResolver().query(uri, projection, null, null, null);
                }
                // With a null or empty cursor the first read below throws, and the catch leaves
                // the global folder list empty. The finally block closes the cursor either way.
                if (cur != null) {
                    cur.moveToFirst();
                }

                // The do-while reads the row moveToFirst positioned on before advancing, so the
                // first image is counted too.
                do {
                    ModelImageFolder modelImageFolder = new ModelImageFolder();
                    String bucketId = cur.getString(cur.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.BUCKET_ID));
                    String fileName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String album = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String filePath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Example: "/storage/emulated/0/DCIM/Camera/IMG_1.jpg" with album "Camera"
                    // gives "/storage/emulated/0/DCIM/Camera/". If album + "/" is absent from the
                    // path, the image's own folder is used.
                    String folderPath = GlobalFun.folderPath(filePath, album);

                    // Grouping is by the derived folder path, not by bucket id. The first image
                    // seen in a folder becomes its first picture and supplies the stored bucket
                    // id. Folders appear in order of first appearance in the cursor, so Name and
                    // Date ordering carries over to the folders.
                    if (!albumList.contains(folderPath)) {
                        albumList.add(folderPath);
                        modelImageFolder.setFolderId(bucketId);
                        modelImageFolder.setFolderName(album);
                        modelImageFolder.setFolderPath(folderPath);
                        modelImageFolder.setFirstPic(filePath);
                        modelImageFolder.addpics();
                        tempImagesFolderArrayList.add(modelImageFolder);
                    } else {
                        // albumList guards insertion, so at most one entry has this path and only
                        // its count goes up.
                        for (int i = 0; i < tempImagesFolderArrayList.size(); i++) {
                            if (tempImagesFolderArrayList.get(i).getFolderPath().equals(folderPath)) {
                                tempImagesFolderArrayList.get(i).addpics();
                            }
                        }
                    }
                }
                while (cur.moveToNext());

                cur.close();

                GlobalFun.ImagesFolderArrayList.addAll(tempImagesFolderArrayList);

                // Example: counts 3, 10 and 1 sort to 1, 3, 10 for "Ascending". Any other order
                // value sorts the same way and then reverses to 10, 3, 1, which also flips the
                // relative order of folders with equal counts.
                if (PrefSortType.equals("Size")) {
                    if (PrefSortOrder.equals("Ascending")) {
                        Collections.sort(GlobalFun.ImagesFolderArrayList, new Comparator<ModelImageFolder>() {
                            @Override
                            public int compare(ModelImageFolder lhs, ModelImageFolder rhs) {
                                return Integer.compare(lhs.getnumberOfPics(), rhs.getnumberOfPics());
                            }
                        });
                    } else {
                        Collections.sort(GlobalFun.ImagesFolderArrayList, new Comparator<ModelImageFolder>() {
                            @Override
                            public int compare(ModelImageFolder lhs, ModelImageFolder rhs) {
                                return Integer.compare(lhs.getnumberOfPics(), rhs.getnumberOfPics());
                            }
                        });
                        Collections.reverse(GlobalFun.ImagesFolderArrayList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Calls GlobalFun.fetchAll_Data and then fetchSection, and afterwards copies whatever
     * GlobalFun.CUSTOM_MEDIA_ARRAY_LIST holds into GlobalFun.arrayListMomentTime. An exception is
     * printed, and the lists stay in whatever state they had reached.
     */
    public class FetchTimeLineData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("MomentTime Data", "OnPreExecute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                GlobalFun.fetchAll_Data(SplashActivity.this);
                GlobalFun.fetchSection(SplashActivity.this);
                // clear then addAll keeps the same list object, so references to
                // arrayListMomentTime held elsewhere see the new contents.
                GlobalFun.arrayListMomentTime.clear();
                GlobalFun.arrayListMomentTime.addAll(GlobalFun.CUSTOM_MEDIA_ARRAY_LIST);
                Log.e("Splash Screen", "" + GlobalFun.arrayListMomentTime.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("MomentTime Data", "onPostExecute");
        }
    }

    /**
     * Stores the current time through SharedPref.setRecentTime, but only while the flag is unset.
     * The flag is set afterwards even when parsing fails, so this is attempted once. Example:
     * 14:05:09.731 is saved as 14:05:09 of the same day.
     */
    public void saveRecentPref() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean first_Recentlotus = pref.getBoolean(PREF_FIRST_RECENTTIME, false);
        if (!first_Recentlotus) {
            try {
                SharedPref.setRecentTime(getApplicationContext(), simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTime())));
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREF_FIRST_RECENTTIME, true);
            // apply writes the flag to disk asynchronously, but later reads in this process
            // already see true.
            editor.apply();
        }
    }


}
