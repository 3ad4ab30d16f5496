/*
 * Keeps app-wide flags and counters in one private SharedPreferences file named "prefs", exposed
 * as properties of a singleton object. Each getter reads its own key straight from the file and
 * returns a fixed default when that key was never written. On a fresh install that means false for
 * most flags, true for the hide, onboarding and forced-update flags, and 0 for the integers. Each
 * setter opens an editor, stores one value and calls apply, so later reads see the new value at
 * once while the disk write finishes in the background. Nothing is cached in the object, so every
 * read reflects the latest stored value.
 */
package app.events

import android.content.Context

import com.artifex.sonui.MainApp

object AppPrefs {
    /**
     * Built when the object is first touched, so MainApp.getAppInstance() must already return the
     * application instance by then; every property below shares this one handle.
     */
    val sharedPrefs = MainApp.getAppInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE)


    var isLanguageChosen: Boolean
        get() = sharedPrefs.getBoolean("IS_CHOOSE_LANGUAGE", false)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("IS_CHOOSE_LANGUAGE", value)
            eb.apply()
        }

    var isAppRated: Boolean
        get() = sharedPrefs.getBoolean("IS_RATE_APP", false)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("IS_RATE_APP", value)
            eb.apply()
        }


    /**
     * Defaults to true, so the button stays hidden until something stores false.
     */
    var isInterSensitiveButtonHidden: Boolean
        get() = sharedPrefs.getBoolean("HIDE_INTER_SENSITIVE_BUTTON", true)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("HIDE_INTER_SENSITIVE_BUTTON", value)
            eb.apply()
        }

    var isLayoutAdsScreenSensitiveHidden: Boolean
        get() = sharedPrefs.getBoolean("HIDE_LAYOUT_ADS_SCREEN_SENSITIVE", true)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("HIDE_LAYOUT_ADS_SCREEN_SENSITIVE", value)
            eb.apply()
        }

    /**
     * The layout selectors read 0 until a value is stored; no range is checked, so any Int written
     * is returned unchanged.
     */
    var layoutAdsMain: Int
        get() = sharedPrefs.getInt("LAYOUT_ADS_MAIN", 0)
        set(value){
            val eb = sharedPrefs.edit()
            eb.putInt("LAYOUT_ADS_MAIN", value)
            eb.apply()
        }

    var layoutAdsResultAct: Int
        get() = sharedPrefs.getInt("LAYOUT_ADS_RESULT_ACT", 0)
        set(value){
            val eb = sharedPrefs.edit()
            eb.putInt("LAYOUT_ADS_RESULT_ACT", value)
            eb.apply()
        }

    var layoutAdsSetting: Int
        get() = sharedPrefs.getInt("LAYOUT_ADS_SETTING", 0)
        set(value){
            val eb = sharedPrefs.edit()
            eb.putInt("LAYOUT_ADS_SETTING", value)
            eb.apply()
        }

    var layoutAdsViewEditorAct: Int
        get() = sharedPrefs.getInt("LAYOUT_ADS_VIEW_EDITOR_ACT", 0)
        set(value){
            val eb = sharedPrefs.edit()
            eb.putInt("LAYOUT_ADS_VIEW_EDITOR_ACT", value)
            eb.apply()
        }

    /**
     * Read-only here: this object has no setter for it, so the key changes only through some other
     * writer of the same file.
     */
    val isAppPurchased: Boolean
        get() = sharedPrefs.getBoolean("KEY_APP_PURCHASE", false)

    var isInterOnboardingShown: Boolean
        get() = sharedPrefs.getBoolean("IS_SHOW_INTER_ONBOARDING", true)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("IS_SHOW_INTER_ONBOARDING", value)
            eb.apply()
        }
    var isOnboardingFullNativeShown: Boolean
        get() = sharedPrefs.getBoolean("SHOW_ONBOARDING_FULL_NATIVE", true)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("SHOW_ONBOARDING_FULL_NATIVE", value)
            eb.apply()
        }
    var isSampleFileLoaded: Boolean
        get() = sharedPrefs.getBoolean("IS_SAMPLE_FILE_LOADED", false)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("IS_SAMPLE_FILE_LOADED", value)
            eb.apply()
        }
    /**
     * Defaults to true, so a fresh install reports a forced update until false is stored.
     */
    var isUserUpdateForced: Boolean
        get() = sharedPrefs.getBoolean("FORCE_USER_UPDATE", true)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("FORCE_USER_UPDATE", value)
            eb.apply()
        }
    var isItemNativeShown: Boolean
        get() = sharedPrefs.getBoolean("SHOW_ITEM_NATIVE", false)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putBoolean("SHOW_ITEM_NATIVE", value)
            eb.apply()
        }

    /**
     * A counter with no increment helper; a caller doing languageNativeShowCount += 1 on a fresh
     * install reads the default 0 and stores 1.
     */
    var languageNativeShowCount: Int
        get() = sharedPrefs.getInt("COUNT_SHOW_NATIVE_LANGUAGE", 0)
        set(value) {
            val eb = sharedPrefs.edit()
            eb.putInt("COUNT_SHOW_NATIVE_LANGUAGE", value)
            eb.apply()
        }

}
