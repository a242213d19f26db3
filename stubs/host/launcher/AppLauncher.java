package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The start command's host part: Android's launcher, played by Robolectric (no device or emulator here).
 * It starts the server stand-in, launches StartActivity, answers the agreement dialog and the permission
 * request as a user would, lets the splash timer run, opens the screens the app starts, and reports the
 * screen on top with a screenshot in target/screen.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        System.out.println("[launcher] server stand-in at " + server.baseUrl());
        try {
            Activity top = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("[launcher] started StartActivity");
            Dialog agreement = ShadowDialog.getLatestDialog();
            if (agreement != null && agreement.isShowing()) {
                System.out.println("[launcher] agreement shown: agree");
                agreement.findViewById(R.id.tv_agree).performClick();
            }
            String[] permissions = shadowOf(top).getLastRequestedPermission() == null
                    ? null : shadowOf(top).getLastRequestedPermission().requestedPermissions;
            if (permissions != null) {
                System.out.println("[launcher] permission asked: grant");
                shadowOf(top.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
                top.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Robolectric records the screens an activity starts (newest first): open them in the order
            // they were started, so that the last one started is on top.
            for (int round = 0; round < 3; round++) {
                List<Intent> started = new ArrayList<>();
                Intent next;
                while ((next = shadowOf(top).getNextStartedActivity()) != null) {
                    if (next.getComponent() == null) {
                        System.out.println("[launcher] asked the system for " + next);
                    } else {
                        started.add(0, next);
                    }
                }
                if (started.isEmpty()) {
                    break;
                }
                for (Intent intent : started) {
                    top = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                            .setup().get();
                    System.out.println("[launcher] opened " + top.getClass().getSimpleName());
                }
            }
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View decor = top.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] screen reached: " + top.getClass().getSimpleName()
                    + " (screenshot " + png.getAbsolutePath() + ")");
        } finally {
            server.stop();
        }
    }
}
