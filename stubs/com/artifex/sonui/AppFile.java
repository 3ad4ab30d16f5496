// Stand-in for the document SDK's AppFile, which no registry serves: the base of a file or folder
// entry on a storage service, with the listener types, the result codes, the progress dialog and
// output stream, and the field (de)serialising helpers its subclasses (AppFileGoogleDrive) use.
// Written from those callers only.
package com.artifex.sonui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public abstract class AppFile {
    private static final String TAG = "AppFile";

    public enum ResultCode {
        Success,
        Fail,
        Cancel
    }

    public interface AppFileListener {
        void onResult(ResultCode result);
    }

    public interface ExistsListener {
        void onResult(ResultCode result);
    }

    /** Gets the folder's entries, or null when the folder could not be read. */
    public interface EnumerateListener {
        void onResult(ArrayList<AppFile> files);
    }

    public interface LogoutListener {
        void onLogout();
    }

    /** status 0 is connected, anything else failed. */
    public interface ConnectionCallback {
        void onConnection(int status);
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    /** Passes bytes on to out and reports the running count against total after each write. */
    public static class ProgressOutputStream extends OutputStream {
        private final long total;
        private final OutputStream out;
        private final ProgressListener listener;
        private long done;

        public ProgressOutputStream(long total, OutputStream out, ProgressListener listener) {
            this.total = total;
            this.out = out;
            this.listener = listener;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            progress(1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            progress(len);
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            out.close();
        }

        private void progress(int n) {
            done += n;
            if (listener != null)
                listener.onProgress(done, total);
        }
    }

    protected int protocol;
    protected String displayName;
    protected boolean isDir;
    protected boolean removeDir;
    protected String tmpPath;
    protected String serializedFields;
    protected long size;
    protected long date;
    protected EnumerateListener enumerateListener;
    protected ProgressDialog progressDialog;

    public int getProtocol() {
        return protocol;
    }

    public String name() {
        return displayName;
    }

    public abstract AppFile child(String name);

    public abstract String getDisplayPath();

    public abstract int getFolderResourceId();

    public abstract int getIconResourceId();

    public abstract AppFile duplicate();

    public abstract AppFile fromString(String s);

    /** The local path the entry is copied to. */
    public abstract String getFilePath(Context c, String fname);

    public abstract boolean isSupported(Context context);

    public abstract int getDocColor(Context c);

    public abstract String serializeFields();

    public abstract boolean isSameAs(AppFile afile);

    public abstract void rename(String s, Context act, AppFileListener callback);

    public abstract void deleteFile(Context act, AppFileListener callback);

    public abstract void exists(ExistsListener callback);

    public abstract void copyFromRemote(Context act, AppFileListener listener);

    public abstract void copyToRemote(Context act, AppFileListener listener);

    /** Returns at once; the listener gets the entries later. */
    public abstract AppFile enumerateDir(EnumerateListener listener);

    public abstract boolean serviceAvailable();

    public abstract void Logout(LogoutListener listener);

    /** A spinner dialog whose cancel (button or back) calls cancel. */
    public void showProgress(Context context, String message, CancelCallback cancel) {
        showProgress(context, message, cancel, ProgressDialog.STYLE_SPINNER, true);
    }

    /**
     * A dialog of the given ProgressDialog style with a Cancel button calling cancel; cancelable
     * says whether back also cancels it.
     */
    public void showProgress(Context context, String message, final CancelCallback cancel, int style, boolean cancelable) {
        hideProgress();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setProgressStyle(style);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (cancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                    (d, which) -> cancel.onCancel());
            dialog.setOnCancelListener(d -> cancel.onCancel());
        }
        progressDialog = dialog;
        dialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Where entries are copied to locally: a folder in the app's cache. */
    public static String getTempDir(Context c) {
        return new java.io.File(c.getCacheDir(), "sodk_tmp").getAbsolutePath();
    }

    /** A new entry of the same class with the base fields copied. */
    public static AppFile duplicateBase(AppFile af) {
        AppFile copy = newInstance(af.getClass());
        copy.protocol = af.protocol;
        copy.displayName = af.displayName;
        copy.isDir = af.isDir;
        copy.removeDir = af.removeDir;
        copy.tmpPath = af.tmpPath;
        copy.serializedFields = af.serializedFields;
        copy.size = af.size;
        copy.date = af.date;
        return copy;
    }

    /**
     * Seven fields, each ended by "|": protocol, name, isDir, tmpPath, serializedFields, size,
     * date. Subclasses append their own after these.
     */
    public static String toStringBase(AppFile af) {
        return af.protocol + "|"
                + encodeField(af.displayName) + "|"
                + af.isDir + "|"
                + encodeField(af.tmpPath) + "|"
                + encodeField(af.serializedFields) + "|"
                + af.size + "|"
                + af.date + "|";
    }

    /** An entry of the class its protocol names, with the seven base fields read back. */
    public static AppFile fromStringBase(String s) {
        String[] fields = s.split("\\|");
        int protocol = Integer.parseInt(fields[0]);
        AppFile af;
        if (protocol == 2) {
            try {
                af = newInstance(Class.forName("com.artifex.sonui.AppFileGoogleDrive").asSubclass(AppFile.class));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalArgumentException("unknown protocol " + protocol);
        }
        af.protocol = protocol;
        af.displayName = decodeField(fields[1]);
        af.isDir = Boolean.parseBoolean(fields[2]);
        af.tmpPath = decodeField(fields[3]);
        af.serializedFields = decodeField(fields[4]);
        af.size = Long.parseLong(fields[5]);
        af.date = Long.parseLong(fields[6]);
        return af;
    }

    /** Never empty and never holds "|"; null is kept apart from every string. */
    public static String encodeField(String value) {
        if (value == null)
            return "0";
        try {
            return "1" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodeField(String field) {
        if (field == null || !field.startsWith("1"))
            return null;
        try {
            return URLDecoder.decode(field.substring(1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    private static AppFile newInstance(Class<? extends AppFile> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
