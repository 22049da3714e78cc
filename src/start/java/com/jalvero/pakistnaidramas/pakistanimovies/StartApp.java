package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app under Robolectric against the content server stand-in, from the
 * launcher through the splash and the menu into the home screen, and prints and saves each
 * screen. Run it with the README's start command; it is not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launchApp();
        show(splash, "1-splash");
        // Moves the looper clock six seconds so the splash's delayed work runs, then waits in real
        // time until it finishes and starts the menu.
        idleFor(6_000);
        waitFor(splash::isFinishing);

        Activity menu = follow(splash);
        show(menu, "2-menu");
        // Taps as a user would; follow then launches the intent that the tap recorded.
        menu.findViewById(R.id.btn_home).performClick();

        Activity home = follow(menu);
        assertEquals(MainActivity.class, home.getClass());
        RecyclerView trending = home.findViewById(R.id.recyclerViewTrending);
        waitFor(() -> count(trending) > 0);
        // Half a second more of looper time lets work posted after the list filled run before the
        // capture.
        idleFor(500);
        show(home, "3-home");
    }

    /** Prints the screen's texts and list sizes, and saves it as target/screens/NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // Runs pending layout first: createBitmap throws for a zero width or height.
        shadowOf(activity.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screens = new File("target/screens");
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/screens/" + name + ".png");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "list " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + count((RecyclerView) view) + " items");
            // Rows are not printed, only the adapter's item count.
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
