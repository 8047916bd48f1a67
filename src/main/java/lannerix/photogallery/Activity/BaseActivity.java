/*
 * Base activity that applies the saved app language to every activity that extends it.
 * attachBaseContext passes the incoming context through LanguageHelper before the activity uses
 * it. onConfigurationChanged reapplies the same stored language, so a system configuration change
 * does not bring back the device locale. onCreate then sets the title from the activity's manifest
 * label.
 */
package lannerix.photogallery.Activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import lannerix.photogallery.CommomData.LanguageHelper;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {


    /**
     * Looks up the label declared for this activity in the manifest. A labelRes of zero means no
     * label was declared, so the current title is kept, and a failed lookup is ignored.
     */
    private void resetTitle() {
        try {
            int labelRes = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).labelRes;
            if (labelRes != 0) {
                setTitle(labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
        Log.d("Language-BaseActivity",LanguageHelper.getLanguage(newBase));
        LanguageHelper.setLanguage(newBase, LanguageHelper.getLanguage(newBase));
        LanguageHelper.updateConfig(getApplicationContext(), this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = new Locale(LanguageHelper.getLanguage(getApplicationContext()));
        Locale.setDefault(locale);
        // Replaces the locale carried by the incoming configuration with the stored one before
        // pushing it to the base context's resources.
        newConfig.locale = locale;
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitle();
    }
}
