/*
 * Runs one app entry point under Robolectric with native graphics and reports what happened,
 * without asserting anything. It resolves an Intent from the screen system property or from the
 * launcher entry, then builds either a service or an activity from the intent's component and
 * drives the main looper. It then prints the activities that were started. For an activity it also
 * prints the view tree and renders the decor view at 480 by 800 into a PNG. Exceptions during the
 * start are caught and printed, while a failure in the dump or the file write still fails the
 * test.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: `mvn -q test -Dtest=StartApp` starts the launcher as the manifest names it,
 * `-Dscreen=<Activity or Service class>` another start. It runs the main looper a few seconds, then prints
 * each activity started and the view tree on screen, or the exception that stopped it, and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // Class.forName runs before the try, so a property naming no class on the test class
            // path fails the test instead of being printed.
            intent = new Intent(app, Class.forName(screen));
        }
        System.out.println("start: " + intent);
        Activity activity = null;
        try {
            // The component class decides the path: any Service subclass is created and sent one
            // start command, and anything else is cast to Activity.
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(type)) {
                // startCommand(0, 1) passes no flags and start id 1.
                Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            } else {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent);
                // The activity reference is taken before setup, so it is still there for the dump
                // when create, start or resume throws.
                activity = controller.get();
                controller.setup();
            }
            // Five seconds of main-looper time let posted and delayed work run before anything is
            // dumped.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        } catch (Throwable e) {
            System.out.println("stopped by: " + e);
            // The trace is cut at the first frame belonging to this class, so only the app and
            // framework frames above the harness are printed.
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().equals(StartApp.class.getName())) {
                    break;
                }
                System.out.println("\tat " + frame);
            }
        }
        // Each call removes one recorded intent from the application's queue, so the loop drains
        // it and ends on null.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + next);
        }
        // Only activities are dumped; a service start leaves activity null.
        if (activity != null) {
            System.out.println("finishing: " + activity.isFinishing());
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // Exact 480 by 800 measure and layout give the picture a fixed size that matches the
            // bitmap below.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void print(View view, String indent) {
        // Ids of zero or less print nothing; a positive id is resolved to its entry name, which
        // throws if the id is not a resource.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + shown);
        // Children of a GONE group are skipped, so a gone subtree prints only its root, while an
        // INVISIBLE group still lists its children.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
