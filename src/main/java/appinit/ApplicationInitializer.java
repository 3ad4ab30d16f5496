package appinit;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * Start-up of the services the ad library reports to, run once from the Application before any
 * ad is created.
 */
public class ApplicationInitializer {

    /**
     * Firebase starts with the options in the app's resources (google_app_id, google_api_key,
     * project_id). They are placeholders, so its requests fail and Remote Config keeps its defaults.
     */
    public static void initialize(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
