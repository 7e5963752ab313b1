/*
 * Boots the app under Robolectric with native graphics against a locally started tracking service,
 * runs the launcher activity and writes a PNG of its first screen. Common.urlService is set before
 * the activity is built, so the app's requests reach the local service.
 */
package gps.toanthangtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import trackingservice.TrackingService;

/**
 * The start (not a test): Robolectric is the host. Starts the tracking-service stand-in on this
 * machine, launches the app from its launcher intent, lets the login screen settle and saves what
 * it shows as target/app-start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TrackingService service = new TrackingService(TrackingService.bundledData());
        // start(0) returns the port it bound, which forms the base URL, built with the same
        // trailing slash as in AppTestBase.
        Common.urlService = "http://localhost:" + service.start(0) + "/";

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The activity class comes from the manifest's launcher intent, so the picture shows
        // whatever screen the app opens first.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Background requests run on real threads, so the loop gives them about two seconds (100
        // steps of 20 ms), idling the main looper after each step so their results reach the
        // screen.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, so the bitmap matches the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + type.getSimpleName() + " saved to " + png);
        // Stopping the service frees its port.
        service.stop();
    }
}
