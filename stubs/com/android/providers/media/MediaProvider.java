/*
 * Serves MediaStore Files queries by walking the files on emulated external storage instead of
 * reading a database, giving each path an id the first time it is seen.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks.
 * It answers Files queries from the files under the emulated external storage: a selection of
 * "mime_type=?" terms joined by "or", the _id, _data, mime_type, date_added, _display_name and
 * _size columns, newest first when the order names date_added DESC, or one file by its id.
 * insert registers a path and notifies observers. Register it with
 * Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
 */
public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE};
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<File> files = new ArrayList<>();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            for (Map.Entry<String, Long> e : ids.entrySet()) {
                if (e.getValue() == Long.parseLong(last)) files.add(new File(e.getKey()));
            }
        } else {
            collect(Environment.getExternalStorageDirectory(), files);
        }
        // Only the mime_type arguments are used and every other selection term is ignored, whereas
        // the platform provider applies the whole selection as SQL.
        List<String> mimeTypes = selection != null && selection.contains(MediaStore.Files.FileColumns.MIME_TYPE)
                && selectionArgs != null ? Arrays.asList(selectionArgs) : null;
        List<File> matched = new ArrayList<>();
        for (File file : files) {
            if (file.exists() && (mimeTypes == null || mimeTypes.contains(mimeType(file)))) matched.add(file);
        }
        if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("DESC")) {
            matched.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : matched) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) row[i] = value(columns[i], file);
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object value(String column, File file) {
        switch (column) {
            case MediaStore.Files.FileColumns._ID: return idOf(file.getAbsolutePath());
            case MediaStore.Files.FileColumns.DATA: return file.getAbsolutePath();
            case MediaStore.Files.FileColumns.MIME_TYPE: return mimeType(file);
            case MediaStore.Files.FileColumns.DATE_ADDED: return file.lastModified() / 1000;
            case MediaStore.Files.FileColumns.DISPLAY_NAME: return file.getName();
            case MediaStore.Files.FileColumns.SIZE: return file.length();
            default: return null;
        }
    }

    private synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, out); else out.add(child);
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.Files.FileColumns.DATA);
        Uri item = ContentUris.withAppendedId(uri, idOf(path));
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and reports zero rows, unlike the platform provider, which deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
