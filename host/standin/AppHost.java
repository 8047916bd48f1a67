/* The start: Robolectric plays Android, the app's host. It has the media store stand-in index the folder
 * named on the command line, creates MyApplication from the manifest, starts the launcher activity,
 * grants the permissions it asks for, lets the splash delay pass, starts what the app starts, and prints
 * the screen in front with the video folders its grid lists and the photo folders the splash found. */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lannerix.photogallery.CommomData.GlobalFun;
import lannerix.photogallery.Model.ModelImageFolder;
import lannerix.photogallery.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        if (args.length != 1 || !new File(args[0]).isDirectory()) {
            System.err.println("usage: AppHost FOLDER (a folder of images and videos)");
            System.exit(2);
        }
        System.setProperty("media.folder", args[0]);
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the launcher activity, grants the permissions it asks for and lets the splash delay pass. */
    public static Activity launch(Application app) throws ClassNotFoundException {
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        return launcher;
    }

    @Test
    public void run() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media").scan(new File(System.getProperty("media.folder")));
        Activity front = launch(app);
        // the app's own screens; the permission request went to the system, answered above
        for (Intent next; (next = shadowOf(front).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                front = start(next);
                ShadowLooper.idleMainLooper();
            }
        }
        System.out.println("In front: " + front.getClass().getSimpleName());
        RecyclerView grid = front.findViewById(R.id.recyclerViewVideo);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            System.out.println("video folder: " + ((TextView) item.findViewById(R.id.flolderName)).getText()
                    + " (" + ((TextView) item.findViewById(R.id.video_folderCount)).getText() + ")");
        }
        for (ModelImageFolder folder : GlobalFun.ImagesFolderArrayList) {
            System.out.println("photo folder: " + folder.getFolderName() + " (" + folder.getnumberOfPics() + ")");
        }
    }
}
