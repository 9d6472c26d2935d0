/*
 * Starts the app as a user would, with HeadsetStub plugged into the Bluetooth shadows. It waits
 * for the connect sequence to finish on the link and the main looper. Then it prints the visible
 * screen texts and saves a PNG of the window.
 */
package com.weldetro.smartset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.headsetstub.HeadsetShadows;
import com.weldetro.headsetstub.HeadsetStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the host): plugs the headset stand-in into the Bluetooth
 * shadows, launches the launcher activity that the manifest names, lets it connect, prints the
 * screen's texts and writes target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HeadsetShadows.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HeadsetStub headset = new HeadsetStub();
        HeadsetShadows.install(headset);
        Activity home = launch();
        // Both conditions are needed, because the connection can complete before Home has inflated
        // its connected layout; the wait lasts up to 20 s of real time.
        HeadsetShadows.idleUntil(() -> BluetoothHelper.getInstance().getBluetoothHeadset().isConnected()
                && home.findViewById(R.id.device_name_connected) != null, 20000);
        // The condition never holds, so this just runs the looper for about 1.5 s so that late UI
        // updates land before the capture.
        HeadsetShadows.idleUntil(() -> false, 1500);
        System.out.println("Screen: " + home.getClass().getSimpleName());
        printTexts(home.getWindow().getDecorView());
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode (on the class)
        // makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working directory, so the target directory
        // must exist there.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // Detaching the HeadsetStub after the capture stops it from answering on its own thread
        // once the test ends.
        headset.detach();
    }

    /** Launches the activity that the manifest names as MAIN/LAUNCHER. */
    static Activity launch() throws Exception {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry from the manifest, so the
        // test follows whatever activity the manifest names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children, so hidden text is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
