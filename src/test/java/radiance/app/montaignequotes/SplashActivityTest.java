/*
 * Checks the splash screen under Robolectric: that the app initialises Fresco and shows the author
 * image, and that the main screen follows either after the ad or, for a premium user, after a
 * fixed delay. The timing tests build with create() alone and idle the main looper step by step to
 * control when posted work runs.
 */
package radiance.app.montaignequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Checks that the view was handed the res: URI of R.drawable.author. */
    static void assertShowsAuthor(SimpleDraweeView view) {
        // Fresco loads drawables by a res: URI holding the resource id, so the expected request is
        // built the same way and compared with the view's controller; FullscreenActivityTest
        // reuses this check.
        Uri author = Uri.parse("res:/" + R.drawable.author);
        assertTrue(view.getController().isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri(author).build()));
    }

    /**
     * The next started intent must target FullscreenActivity, and the splash must be finishing.
     */
    private static void assertOpenedMainScreen(SplashActivity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchStartsFrescoAndShowsTheAuthor() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(Fresco.hasBeenInitialized());
        assertShowsAuthor(splash.findViewById(R.id.author));
    }

    @Test
    public void freeUserSeesTheAdThenTheMainScreen() {
        // create() leaves the main looper alone, so the ad's callbacks have not run yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper();

        assertOpenedMainScreen(splash);
    }

    @Test
    public void premiumUserSkipsTheAdAndWaitsThreeSeconds() {
        // PREMIUM_ENABLED set to 1 in the splash's preferences selects the path without an ad.
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashActivity", Context.MODE_PRIVATE)
                .edit().putInt("PREMIUM_ENABLED", 1).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        // At 2999 ms nothing has started; one more millisecond, 3000 ms in all, starts the main
        // screen and finishes the splash.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertOpenedMainScreen(splash);
    }
}
