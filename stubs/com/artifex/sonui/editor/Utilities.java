// Stand-in for the document SDK's editor Utilities, which no registry serves: only the calls the
// Drive file classes make. Document families by extension (Word, Excel, PowerPoint, PDF, text);
// icons are the app's drawables sodk_editor_icon_doc/_xls/_ppt/_pdf/_txt/_any, looked up by name
// through the current BaseActivity (0 when no activity is up); colours are plain family colours;
// preferences are a SharedPreferences file.
package com.artifex.sonui.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.artifex.solib.FileTypes;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utilities {
    private static final List<String> WORD = Arrays.asList("doc", "docx", "docm", "dot", "dotx", "dotm");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx", "xlsm", "xlt", "xltx", "xltm", "csv");
    private static final List<String> POWERPOINT = Arrays.asList("ppt", "pptx", "pptm", "pot", "potx", "potm", "pps", "ppsx", "ppsm");
    private static final List<String> PDF = Arrays.asList("pdf");
    private static final List<String> TEXT = Arrays.asList("txt");

    public static int iconForDocType(String path) {
        return iconForDocExt(FileTypes.getExtension(path));
    }

    public static int iconForDocExt(String ext) {
        Context context = BaseActivity.getCurrentActivity();
        if (context == null)
            return 0;
        String family = family(ext);
        String name = "sodk_editor_icon_" + (family != null ? family : "any");
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isDocTypeSupported(Context context, String path) {
        return family(FileTypes.getExtension(path)) != null;
    }

    public static int colorForDocType(Context context, String path) {
        return colorForDocExt(context, FileTypes.getExtension(path));
    }

    public static int colorForDocExt(Context context, String ext) {
        String family = family(ext);
        switch (family != null ? family : "any") {
            case "doc":
                return 0xFF2B579A;
            case "xls":
                return 0xFF217346;
            case "ppt":
                return 0xFFD24726;
            case "pdf":
                return 0xFFC62828;
            default:
                return 0xFF616161;
        }
    }

    /** An alert with an OK button, shown on the activity's UI thread. */
    public static void showMessage(final Activity activity, final String title, final String body) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    public static Object getPreferencesObject(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** def when prefs is no preferences object (e.g. still null). */
    public static String getStringPreference(Object prefs, String key, String def) {
        if (!(prefs instanceof SharedPreferences))
            return def;
        return ((SharedPreferences) prefs).getString(key, def);
    }

    /** Null removes the key; does nothing when prefs is no preferences object. */
    public static void setStringPreference(Object prefs, String key, String value) {
        if (!(prefs instanceof SharedPreferences))
            return;
        ((SharedPreferences) prefs).edit().putString(key, value).apply();
    }

    /** "doc", "xls", "ppt", "pdf" or "txt"; null for an unsupported extension. */
    private static String family(String ext) {
        String e = ext == null ? "" : ext.toLowerCase(Locale.ROOT);
        if (WORD.contains(e))
            return "doc";
        if (EXCEL.contains(e))
            return "xls";
        if (POWERPOINT.contains(e))
            return "ppt";
        if (PDF.contains(e))
            return "pdf";
        if (TEXT.contains(e))
            return "txt";
        return null;
    }
}
