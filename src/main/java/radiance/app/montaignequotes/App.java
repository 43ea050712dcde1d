/*
 * Application subclass that initializes the Fresco image library once, before any activity loads
 * images.
 */
package radiance.app.montaignequotes;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize Fresco
        Fresco.initialize(this);
    }

}
