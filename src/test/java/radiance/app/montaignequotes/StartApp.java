package radiance.app.montaignequotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host here, Robolectric, as the launcher does, and prints what the main
 * screen shows. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // This is the intent the launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The stand-in ad loads, shows and closes on later turns of the main looper.
        ShadowLooper.idleMainLooper();
        // This is the intent SplashActivity started, passed on so that FullscreenActivity gets
        // what it was given.
        Intent main = shadowOf(splash).getNextStartedActivity();

        FullscreenActivity screen = Robolectric.buildActivity(FullscreenActivity.class, main).setup().get();
        // The quotation is set half-way through the fade.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Prints the quotation, then the "Index # n / N" line.
        System.out.println(((TextView) screen.findViewById(R.id.textViewFact)).getText());
        System.out.println(((TextView) screen.findViewById(R.id.textViewIndexTotal)).getText());
    }
}
