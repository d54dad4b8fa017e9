package com.galdador.harbor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdador.harbor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the manifest's launcher activity through the real
 * Application against the stand-in server, follows the screens the app opens (the splash, the
 * guide of a first run, Main), taps the guide's last button and each tab as a user would, and
 * saves a PNG of each screen under target/screens. Surefire leaves it out of the test run.
 */
public class StartApp extends HarborTest {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        pass(2000);
        save(splash, "1-splash");

        Activity guide = open(next(splash));
        pass(500);
        save(guide, "2-guide");
        ViewPager pager = (ViewPager) guide.findViewById(R.id.custom_view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pass(500);
        save(guide, "3-guide-last");
        startButton(pager).performClick();

        MainActivity main = (MainActivity) open(next(guide));
        String[] tabs = {"4-home", "5-booking", "6-community", "7-user"};
        for (int tab = 0; tab < tabs.length; tab++) {
            main.getTabHost().setCurrentTab(tab);
            pass(2000);
            save(main, tabs[tab]);
        }
        System.out.println("Screens saved in " + screens.getAbsolutePath());
    }

    /**
     * Waits for the activity to start the next screen and returns its intent.
     */
    private static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
