package util;

import android.content.Context;

import com.artifex.sonui.MainApp;

/**
 * Looks up the app's resource ids by name, for code that names its strings and drawables
 * ("sodk_editor_error", "sodk_editor_icon_folder", ...) instead of using R. 0 when there is none.
 */
public class Resources
{
    public static int getStringId(String name)
    {
        return getId(name, "string");
    }

    public static int getDrawableId(String name)
    {
        return getId(name, "drawable");
    }

    private static int getId(String name, String type)
    {
        Context context = MainApp.getAppInstance();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
