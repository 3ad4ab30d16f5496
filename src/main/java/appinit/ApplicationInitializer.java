package appinit;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Start-up of the services the ad library reports to, run once from the Application before any
 * ad is created.
 */
public class ApplicationInitializer {

    /**
     * Firebase stays uninitialized when the app carries no Firebase options; its tracking calls
     * then have nothing to send to.
     */
    public static void initialize(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
