// Stand-in for the document SDK's FileTypes, which no registry serves: only getExtension, which
// the Drive file classes call.
package com.artifex.solib;

public class FileTypes {
    /** The text after the last "." of the path's last segment, case kept; "" when there is none. */
    public static String getExtension(String path) {
        if (path == null)
            return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
