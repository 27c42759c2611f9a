/*
 * Stand-in for the app's host. Android starts the app from its MAIN/LAUNCHER activity and starts
 * each activity that the app asks for; here Robolectric does both. main() is the start command: it
 * starts the backend stand-in (stubs/backend), launches the app from its launcher entry, follows it
 * to the home screen, prints what the home screen shows and saves a screenshot PNG of it (args[0]).
 * The tests start the app through the same launch() and next().
 */
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    /**
     * Starts the backend stand-in, then the activity that the app's launcher intent names.
     */
    public static Activity launch() throws Exception {
        BackendStub.start();
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Creates, starts and resumes the activity that intent names, as Android would.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until from has asked for another activity, and starts that one.
     */
    public static Activity next(Activity from) throws Exception {
        return start(waitFor(() -> shadowOf(from).getNextStartedActivity()));
    }

    /**
     * Runs the main looper until value gives something other than null or false, so that
     * answers from the backend (Volley) and images (Picasso) arrive.
     */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result))
                return result;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void screenshot(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void main(String[] args) {
        System.setProperty("gathering.screenshot", args[0]);
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The run that main() hands to Robolectric: the app from its launcher to its home screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void home() throws Exception {
            Activity home = next(launch());
            System.out.println("Home screen (" + home.getClass().getSimpleName() + "), "
                    + home.getTitle() + ":");
            ListView list = home.findViewById(com.valnetia.gathering.R.id.list);
            for (int i = 0; i < list.getCount(); i++)
                System.out.println("  " + list.getItemAtPosition(i));
            System.out.println("  " + home.getString(com.valnetia.gathering.R.string.allResturants));
            screenshot(home, System.getProperty("gathering.screenshot"));
            System.out.println("Screenshot: " + System.getProperty("gathering.screenshot"));
        }
    }
}
