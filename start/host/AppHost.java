// The start: runs one activity of the app in its host here, Robolectric, against the running
// score server; runs its main loop for some seconds, prints the texts on the screen and saves a
// PNG of it. Not a test: the README's start command names it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.learning.cricketfastline.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs as a JUnit test so that Robolectric's runner sets up the app. NATIVE graphics mode makes
 * draw render real pixels into the bitmap that is saved below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * System properties: activity (a class name; MainActivity unless given), extras
     * ("key=value;key=value", string extras), seconds (5), click (the id name of a view to tap
     * afterwards, whose started activity then runs too) and png (target/screen.png).
     */
    @Test
    public void run() throws Exception {
        // An unknown class name ends the run with ClassNotFoundException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("activity", MainActivity.class.getName())));
        // Only the first '=' splits an entry, so values may contain '='. Entries without '=', or
        // starting with it, are skipped; an empty property gives one empty entry, which is skipped
        // too. Example: "Match=Final;MatchT=ODI" puts two extras.
        for (String extra : System.getProperty("extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        Activity activity = runFor(intent);
        String click = System.getProperty("click");
        if (click != null) {
            // The id name is looked up at run time. An unknown name gives 0 and no view, so the
            // click ends in a NullPointerException.
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            // If the click started no activity, the intent here is null and runFor fails on it.
            activity = runFor(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        System.out.println("== screen of " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // Robolectric keeps the latest dialog across the whole run, so it may have come from the
        // first activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // The size comes from the decor view after it has been laid out; a zero width or height
        // makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity runFor(Intent intent) throws Exception {
        // The intent must name an explicit component; its class is loaded by name and cast to an
        // activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Counts wall-clock seconds. Each round advances the looper 100 ms and then sleeps 100 ms,
        // so background threads get real time. With the default 5 seconds, there are at most 50
        // rounds, and the looper's clock moves at most 5 seconds.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("seconds", "5"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return activity;
    }

    /**
     * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped with its whole
     * subtree, and only non-empty texts are printed, including those of TextView subclasses such
     * as buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
