/*
 * Represents one Google Drive file or folder through the AppFile interface, keeping its Drive file
 * id, parent folder id, Drive mime type and a local extension. Each remote operation first goes
 * through connectThen, which records the current activity and preferences object, installs a
 * result handler for request codes 1001 and 1002, and passes a callback to connect. connect stores
 * that callback in the static authCallback and runs connectAndCheck, whose outcome reaches the
 * operation as status 0 or 1. The operation then runs its Drive call in an AsyncTask and reports
 * to the caller's listener on the UI thread. Account name, sign-in flag, activity, preferences and
 * Drive service are static and shared by all instances, while the per-instance task is what a
 * progress dialog's cancel button cancels.
 */
package com.artifex.sonui;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.artifex.solib.FileTypes;
import com.artifex.sonui.editor.BaseActivity;
import com.artifex.sonui.editor.Utilities;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.safedk.android.utils.Logger;
import util.Resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
  AppFileGoogleDrive inherits the AppFile class which represents a single
  file or folder on a cloud storage service.  This class deals with Google Drive.

  AppFileGoogleDrive wraps the Google Drive API library functions with the
  AppFile interface.

  For most calls, we need to connect first.  So, calls pass a
  ConnectionCallback to connectThen(), and make the API call once the
  connection has succeeded.

  We keep the current account name in shared preferences.
 */


class AppFileGoogleDrive extends AppFile
{
    /**
     * Maps a Drive mime type to the extension given to the local copy. enumerateDir looks up each
     * listed file's mime here, so a type not in the map leaves extension null, and the icon,
     * colour and support checks then fall back to the file name. The three Google-native types map
     * to the Office extensions matching the formats that toExportMimeType exports them as.
     */
    private static final Map<String, String> mimeExtensions = new HashMap<String, String>();

    static {
        mimeExtensions.put("application/vnd.google-apps.document", "docx");
        mimeExtensions.put("application/vnd.google-apps.spreadsheet", "xlsx");
        mimeExtensions.put("application/vnd.google-apps.presentation", "pptx");
        mimeExtensions.put("application/vnd.ms-word.document.macroenabled.12", "docm");
        mimeExtensions.put("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx");
        mimeExtensions.put("application/vnd.ms-word.template.macroenabled.12", "dotm");
        mimeExtensions.put("application/vnd.ms-excel.sheet.macroenabled.12", "xlsm");
        mimeExtensions.put("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx");
        mimeExtensions.put("application/vnd.ms-excel.template.macroenabled.12", "xltm");
        mimeExtensions.put("application/vnd.ms-powerpoint", "pps");
        mimeExtensions.put("application/vnd.ms-powerpoint.presentation.macroenabled.12", "pptm");
        mimeExtensions.put("application/vnd.openxmlformats-officedocument.presentationml.template", "potx");
        mimeExtensions.put("application/vnd.ms-powerpoint.template.macroenabled.12", "potm");
        mimeExtensions.put("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");
        mimeExtensions.put("application/vnd.ms-powerpoint.slideshow.macroenabled.12", "ppsm");
    }

    /**
     * Typed Object because it holds either a SharedPreferences or whatever
     * Utilities.getPreferencesObject returns. The SDK-level branches in saveAccountName and
     * getAccountName decide how it is read, so it must be set before either of them runs.
     */
    private static Object prefs = null;
    /**
     * In-memory copy of the "account_name" preference; getAccountName rereads the preference only
     * while this is null.
     */
    private static String accountName = null;
    /**
     * Written by connectAndCheck's probe through setSignedIn; queryFiles returns an empty list
     * while it is false.
     */
    private static boolean signedIn;

    /**
     * One callback for the whole class: each connect replaces it, so if two connects overlap only
     * the later caller hears the outcome.
     */
    private static AuthCallback authCallback = null;
    /**
     * The running background operation of this instance, kept so that the progress dialog's cancel
     * callbacks can find and cancel it.
     */
    private AsyncTask task;

    /**
     * Set by connectThen and Logout; used as the Context for temp paths and to launch the recovery
     * intent in handleAuthError.
     */
    private static Activity activity = null;
    /**
     * child() leaves this null, so such an object names a file that does not exist yet.
     */
    private String fileId;      // this is the current file Id,
    // eg: "root" or xyz.
    private String parentId;    // parent folder Id
    private String mimeType;
    private String extension;

    /**
     * Receives the outcome of connect. onFailure can be given null when there is no exception to
     * pass on.
     */
    public interface AuthCallback
    {
        public abstract void onSuccess();
        public abstract void onFailure(Exception ex);
    }

    /**
     * Drive client used by every request. connectAndCheck does nothing while it is null, and
     * queryFiles returns an empty list without it.
     */
    private static Drive driveService;

    /**
     * Sets only the protocol value; child and enumerateDir fill in the other fields themselves.
     */
    public AppFileGoogleDrive(){
        protocol = 2;
    }

    /**
     * Clears every field and takes storePath as the Drive file id, so it can be "root" or an id
     * returned by Drive.
     */
    private void init(String storePath)
    {
        protocol = 2;
        displayName = null;
        isDir = false;
        tmpPath = null;
        serializedFields = null;
        size = 0;
        date = 0;

        this.fileId = storePath;
        parentId = null;
        mimeType = null;
        extension = null;
    }

    /**
     * Builds an entry for a known Drive id, such as the "root" folder.
     */
    public AppFileGoogleDrive(String id, String name, boolean isDir, boolean removeDir)
    {
        init(id);
        displayName = name;
        this.isDir = isDir;
        this.removeDir = removeDir;
    }

    @Override
    public AppFile child(String name)
    {
        // Only folders can have children.
        if (!isDir)
            return null;

        AppFileGoogleDrive child = new AppFileGoogleDrive();
        child.displayName = name;
        // The new child gets its parent folder from this folder's id and has no fileId of its own;
        // copyToRemote later uses only parentId and displayName to create it.
        child.parentId = fileId;
        child.tmpPath = null;
        child.serializedFields = null;
        return child;
    }

    @Override
    public String getDisplayPath()
    {
        // Field 0 of the serializeFields output is the display path, for example "Google
        // Drive/Notes" from "Google Drive/Notes|abc|root|Notes".
        String sfields[] = serializedFields.split("\\|");
        if (sfields.length >= 1)
            return sfields[0];
        return displayName;
    }

    @Override
    public int getFolderResourceId()
    {
        // The top-level "root" folder gets the cloud-service icon, and every other folder gets the
        // plain folder icon.
        return Resources.getDrawableId(fileId.equalsIgnoreCase("root")? "sodk_icon_cloud_googledrive" : "sodk_editor_icon_folder");
    }

    @Override
    public int getIconResourceId()
    {
        // extension is non-null only for mime types in mimeExtensions. For example, a Google Doc
        // named "Plan" gets its icon from "docx", while "Plan.pdf" gets it from its name.
        String s = extension;
        if (s == null) {
            return Utilities.iconForDocType(name());
        }
        return Utilities.iconForDocExt(s);
    }

    @Override
    public AppFile duplicate()
    {
        // duplicateBase copies the shared AppFile fields; the four Drive fields are copied here.
        AppFileGoogleDrive copy = (AppFileGoogleDrive)AppFile.duplicateBase(this);
        copy.fileId = fileId;
        copy.parentId = parentId;
        copy.mimeType = mimeType;
        copy.extension = extension;
        return copy;
    }

    @Override
    public String toString()
    {
        // Appends the four Drive fields, each followed by "|". fromString reads them back at split
        // indices 7 to 10, which works only while the base part splits into exactly seven fields.
        String s = AppFile.toStringBase(this);
        s += AppFile.encodeField(fileId) + "|";
        s += AppFile.encodeField(parentId) + "|";
        s += AppFile.encodeField(mimeType) + "|";
        s += AppFile.encodeField(extension) + "|";
        return s;
    }

    @Override
    public AppFile fromString(String s)
    {
        AppFileGoogleDrive file = (AppFileGoogleDrive)AppFile.fromStringBase(s);
        String fields[] = s.split("\\|");
        // The order of the fields must match the order written by toString.
        file.fileId = AppFile.decodeField(fields[7]);
        file.parentId = AppFile.decodeField(fields[8]);
        file.mimeType = AppFile.decodeField(fields[9]);
        file.extension = AppFile.decodeField(fields[10]);
        return file;
    }

    @Override
    public String getFilePath(Context c, String fname)
    {
        // Uses one directory per parent id and file id, so same-named files from different folders
        // do not collide. For example, parent "root", id "abc" and name "Plan" with extension docx
        // give <temp>/GoogleDrive-root-abc/Plan.docx.
        String tmpPath = AppFile.getTempDir(c) + java.io.File.separator + "GoogleDrive-" + parentId + "-" + fileId + java.io.File.separator + localFileName(fname);
        if (this.extension != null)
            tmpPath += "." + this.extension;
        return tmpPath;
    }

    /**
     * Turns a Drive name into a single path component: slashes and backslashes become "_", "."
     * becomes "_" and ".." becomes "__". A null name stays null.
     */
    private static String localFileName(String fname)
    {
        if (fname == null)
            return null;
        String local = fname.replace('/', '_').replace('\\', '_');
        if (local.equals(".") || local.equals(".."))
            local = local.replace('.', '_');
        return local;
    }

    @Override
    public boolean isSupported(Context context)
    {
        // Google-native files are judged by their export extension. For example, "Budget" with
        // extension xlsx is checked as "Budget.xlsx".
        String uri = extension == null ? name() : name() + "." + extension;
        return Utilities.isDocTypeSupported(context, uri);
    }

    @Override
    public int getDocColor(Context c)
    {
        // Same choice as getIconResourceId: the extension when one is known, otherwise the type
        // inferred from the name.
        String ext = extension;
        if (ext == null) {
            return Utilities.colorForDocType(c, name());
        }
        return Utilities.colorForDocExt(c, ext);
    }

    @Override
    public String serializeFields()
    {
        // Produces display path, fileId, parentId and displayName joined by "|", with null ids
        // written as the text "null". For example: "Google Drive/Notes|abc|root|Notes".
        String res = "Google Drive" + "/" + displayName;
        res = (fileId == null ? res + "|" + "null" : res + "|" + fileId);
        res = (parentId == null ? res + "|" + "null" : res + "|" + parentId);
        res = (displayName == null ? res + "|" + "null" : res + "|" + displayName);
        return res;
    }

    @Override
    public boolean isSameAs(AppFile afile)
    {
        // The protocol check has to come before the cast, because only objects with the same
        // protocol are treated as this class; after that, two entries match when their Drive ids
        // are equal, compared case-sensitively.
        if (afile == null)
            return false;
        if (getProtocol() != afile.getProtocol())
            return false;
        AppFileGoogleDrive other = (AppFileGoogleDrive)afile;
        return fileId.compareTo(other.fileId) == 0;
    }

    @Override
    public void rename(String s, final Context act, final AppFileListener callback)
    {
        // The extension must stay the same. Renaming "Notes.docx" to "Draft" gives "Draft.docx",
        // "Draft.DOCX" is accepted because the comparison ignores case, and "Draft.pdf" shows an
        // error and reports Fail without calling Drive.
        String spath = name();
        String oldext = FileTypes.getExtension(spath);
        String newext = FileTypes.getExtension(s);
        if (newext == null || newext.isEmpty()) {
            s = s + "." + oldext;
            newext = oldext;
        }
        if (!newext.equalsIgnoreCase(oldext)) {
            String msg = String.format(act.getString(Resources.getStringId("sodk_editor_cant_change_extension")), oldext, newext);
            Utilities.showMessage((Activity)act, act.getString(Resources.getStringId("sodk_editor_error")), msg);
            if (callback != null)
                callback.onResult(ResultCode.Fail);
            return;
        }
        // Copied into a final local so the anonymous classes below can use the adjusted name.
        final String name = s;
        connectThen(new ConnectionCallback() {
            public void onConnection(int status)
            {
                if (status == 0) {
                    // The dialog's cancel cancels whatever task setTask stored on this object.
                    showProgress(act, act.getString(Resources.getStringId("sodk_editor_renaming")), new CancelCallback() {
                        public void onCancel() {
                            getTask(AppFileGoogleDrive.this)
                                    .cancel(true);
                        }
                    });

                    // setTask stores the task that execute returns, which is the object the cancel
                    // callback above cancels.
                    setTask(AppFileGoogleDrive.this, new AsyncTask<Void, Integer, Void>() {
                        public boolean succeeded = false;

                        @Override
                        protected Void doInBackground(Void... voids)
                        {
                            try {
                                final Drive drive = AppFileGoogleDrive.getDriveService();
                                // The metadata carries only the name, so the update changes
                                // nothing else about the file.
                                File metadata = new File();
                                metadata.setName(name);
                                Drive.Files.Update updateRequest = drive.files().update(getFileId(AppFileGoogleDrive.this), metadata);

                                File renamed = updateRequest.execute();
                                // A returned File counts as success; an IOException leaves
                                // succeeded false, which gives Fail.
                                if (renamed != null)
                                    succeeded = true;
                            }
                            catch(IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... progress) {
                            progressDialog.setProgress(progress[0]);
                            super.onProgressUpdate(progress);
                        }

                        // After cancel(true), AsyncTask calls this instead of onPostExecute, so
                        // the listener receives Cancel rather than Success or Fail.
                        protected void onCancelled()
                        {
                            callback.onResult(ResultCode.Cancel);
                        }

                        @Override
                        protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);
                            hideProgress();
                            callback.onResult(succeeded ? ResultCode.Success : ResultCode.Fail);
                        }
                    }
                    .execute());
                }
                else {
                    // Any nonzero status from connectThen is reported as Fail, and no task or
                    // dialog is started.
                    log(String.format("AppFileGoogleDrive rename connection failed %d", status));
                    callback.onResult(ResultCode.Fail);
                }
            }
        });
    }

    @Override
    public void deleteFile(final Context act, final AppFileListener callback)
    {
        connectThen(new ConnectionCallback() {
            public void onConnection(int status)
            {
                if (status == 0) {
                    // Same pattern as rename: a cancellable dialog, then a task stored through
                    // setTask.
                    showProgress(act, act.getString(Resources.getStringId("sodk_editor_deleting")), new CancelCallback() {
                        public void onCancel() {
                            getTask(AppFileGoogleDrive.this)
                                    .cancel(true);
                        }
                    });

                    setTask(AppFileGoogleDrive.this, new AsyncTask<Void, Integer, Void>() {

                        public boolean succeeded = false;

                        @Override
                        protected Void doInBackground(Void... voids)
                        {
                            try {
                                final Drive drive = AppFileGoogleDrive.getDriveService();
                                Drive.Files.Delete deleteRequest = drive.files().delete(getFileId(AppFileGoogleDrive.this));
                                // a delete request has no response body, so success is reaching here without an exception
                                deleteRequest.execute();
                                succeeded = true;
                            }
                            catch(IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onProgressUpdate(Integer... progress) {
                            progressDialog.setProgress(progress[0]);
                            super.onProgressUpdate(progress);
                        }

                        protected void onCancelled()
                        {
                            callback.onResult(ResultCode.Cancel);
                        }

                        @Override
                        protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);
                            hideProgress();
                            callback.onResult(succeeded ? ResultCode.Success : ResultCode.Fail);
                        }
                    }
                    .execute());
                }
                else {
                    log(String.format("AppFileGoogleDrive deleteFile connection failed %d", status));
                    callback.onResult(ResultCode.Fail);
                }
            }
        });
    }

    @Override
    public void exists(final ExistsListener callback)
    {
        connectThen(new ConnectionCallback() {
            public void onConnection(int status)
            {
                // Uses no dialog and stores no task, so this check cannot be cancelled through
                // getTask.
                if (status == 0) {
                    // this can be any method that will throw an error if it doesn't exist
                    AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>(){
                        boolean succeeded = false;

                        @Override
                        protected Void doInBackground(Void... voids)
                        {
                            try {
                                final Drive drive = AppFileGoogleDrive.getDriveService();
                                Drive.Files.Get getRequest = drive.files().get(getFileId(AppFileGoogleDrive.this));
                                File file = getRequest.execute();

                                // Any IOException, including the error for a missing id, leaves
                                // succeeded false and reports Fail.
                                if (file != null) {
                                    succeeded = true;
                                }
                            }
                            catch(IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);
                            callback.onResult(succeeded ? ResultCode.Success : ResultCode.Fail);
                        }
                    };
                    task.execute();
                }
                else {
                    log(String.format("AppFileGoogleDrive rename connection failed %d", status));
                    callback.onResult(ResultCode.Fail);
                }
            }
        });
    }


    @Override
    public void copyFromRemote(final Context act, final AppFileListener listener)
    {
        // CopyFromRemoteStep starts the download once the connection succeeds.
        connectThen(new CopyFromRemoteStep( this, act, listener));
    }

    @Override
    public void copyToRemote(final Context act, final AppFileListener listener)
    {
        // CopyToRemoteStep starts the upload once the connection succeeds.
        connectThen(new CopyToRemoteStep( this, act, listener));
    }

    @Override
    public AppFile enumerateDir(final EnumerateListener listener)
    {
        // Kept on the instance and read again when results arrive, so a later enumerateDir on the
        // same object redirects the results to the newer listener. The method returns this at
        // once, and the results arrive asynchronously.
        enumerateListener = listener;

        connectThen(new ConnectionCallback() {
            public void onConnection(int status)
            {
                if (status == 0) {
                    final ArrayList<AppFile> files = new ArrayList<AppFile>();

                    AsyncTask<Void, String, Void> task = new AsyncTask<Void, String, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids)
                        {
                            // Each entry has the keys gdid, name, mime, prnt, size and date, as
                            // filled in by queryFiles.
                            ArrayList<ContentValues> result = queryFolder(getFileId(AppFileGoogleDrive.this));

                            for(ContentValues f : result){
                                String gdid = f.getAsString("gdid");
                                String name = f.getAsString("name");
                                String mime = f.getAsString("mime");
                                String parent = f.getAsString("prnt");
                                Long size = f.getAsLong("size");
                                // A missing size or date becomes 0.
                                long fsize = size != null ? size : 0;
                                boolean isFolder = AppFileGoogleDrive.isFolder(f);
                                long fdate = f.getAsLong("date") != null ? f.getAsLong("date") : 0;

                                AppFileGoogleDrive file = new AppFileGoogleDrive();
                                file.displayName = name;
                                file.isDir = isFolder;
                                AppFileGoogleDrive.setFileId(file, gdid);
                                file.size = fsize;
                                file.date = fdate;
                                AppFileGoogleDrive.setMimeType(file, mime);
                                AppFileGoogleDrive.setParentId(file, parent);
                                // This is null for mime types not in mimeExtensions, which makes
                                // the name-based fallbacks apply.
                                AppFileGoogleDrive.setExtension(file, getMimeExtensions().get(mime));
                                // Filled in now so that getDisplayPath has a string to split.
                                file.serializedFields = file.serializeFields();

                                files.add(file);
                            }

                            return null;
                        }

                        protected void onProgressUpdate(String... message) {
                            super.onProgressUpdate(message);
                        }

                        @Override
                        protected void onPostExecute(Void result)
                        {
                            super.onPostExecute(result);

                            EnumerateListener d = enumerateListener;
                            if (d != null) {
                                d.onResult(files);
                            }
                        }
                    };
                    task.execute();
                }
                else {
                    log(String.format("AppFileGoogleDrive enumerateDir connection failed %d", status));
                    // On connection failure the listener receives null, which distinguishes it
                    // from an empty folder's empty list.
                    EnumerateListener d = enumerateListener;
                    if (d != null)
                        d.onResult(null);
                }
            }
        });
        return this;
    }

    /**
     * Logs the call, and does not launch anything when the intent is null.
     */
    public static void startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null)
            return;

        activity.startActivityForResult(intent, requestCode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            // Result of an account pick. A returned account name is saved, but success is reported
            // only when hasPendingAccount is true; every other path ends in onFailure(null).
            case 1001:
                if (data != null) {
                    if (data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null)
                        saveAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));

                    if (hasPendingAccount()) {
                        signedIn = true;
                        authCallback.onSuccess();
                        return;
                    }
                    else {
                        log("act result - NO ACCOUNT");
                    }
                }
                else {
                    log("connFail - UNSPECD 1");
                }
                authCallback.onFailure(null);
                break;

            // Result of the recovery intent started by handleAuthError. On RESULT_OK the sign-in
            // check runs again; otherwise only a log line is written and no callback is called.
            case 1002:
                if (resultCode ==  Activity.RESULT_OK) {
                    // The check runs again for the operation that is waiting, with its callback.
                    connect(authCallback);
                }
                else {
                    log("act result - NO AUTH");
                }
                break;
        }
    }

    /**
     * Updates both the cache and the stored preference; passing null clears them. Below API 24,
     * prefs must be a SharedPreferences for the cast to work.
     */
    private static void saveAccountName(String accountname)
    {
        if (Build.VERSION.SDK_INT < 24) {
            SharedPreferences.Editor editor = ((SharedPreferences)prefs).edit();
            accountName = accountname;
            editor.putString("account_name", accountname).apply();
        }
        else {
            accountName = accountname;
            Utilities.setStringPreference(prefs, "account_name", accountname);
        }
    }

    @Override
    public void Logout(LogoutListener listener)
    {
        // Sets up activity and prefs here because saveAccountName needs prefs, then clears the
        // account and calls the listener synchronously.
        Context c = BaseActivity.getCurrentActivity();
        activity = (Activity)c;

        if (Build.VERSION.SDK_INT < 24) {
            prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
        }
        else {
            String prefName = PreferenceManager.getDefaultSharedPreferencesName(c.getApplicationContext());
            prefs = Utilities.getPreferencesObject(c.getApplicationContext(), prefName);
        }

        saveAccountName(null);

        listener.onLogout();
    }

    /**
     * Returns false in every case, so isReady also always returns false.
     */
    private static boolean hasPendingAccount() {
        return false;
    }

    /**
     * Does nothing, and calls no callback, unless an account name is known and driveService is
     * set. Otherwise it probes access by reading root's name. Success or a 404 sets signedIn and
     * notifies success. Auth exceptions go to handleError. Other JSON or I/O errors pass null to
     * handleError. Any other exception clears the stored account and reports failure.
     */
    private static void connectAndCheck() {
        hasPendingAccount();
        if (getAccountName() != null && driveService != null) {
            // Cleared first, so that onPostExecute reflects only the result of this probe.
            signedIn = false;
            AsyncTask<Void, String, Exception> task = new AsyncTask<Void, String, Exception>(){
                public boolean failed = false;

                @Override
                protected Exception doInBackground(Void... voids)
                {
                    try {
                        Drive drive = AppFileGoogleDrive.getDriveService();
                        // "root" is the Drive API alias for the user's top-level folder.
                        Drive.Files.Get getRequest = drive.files().get("root");

                        // Requesting only the name keeps the response small; reaching the next
                        // line proves the credentials work.
                        getRequest.setFields("name").execute();
                        AppFileGoogleDrive.setSignedIn(true);
                    }
                    catch(UserRecoverableAuthIOException e) {
                        // Auth exceptions are returned, not caught here, so that onPostExecute can
                        // pass them to handleError on the UI thread.
                        return e;
                    }
                    catch (GoogleAuthIOException e) {
                        return e;
                    }
                    catch (IOException e) {
                        if (e instanceof GoogleJsonResponseException) {
                            GoogleJsonResponseException ge = (GoogleJsonResponseException) e;
                            if (404 == ge.getStatusCode()) {
                                // we don't have access, but we did log in.
                                AppFileGoogleDrive.setSignedIn(true);
                            }
                        }
                    }
                    catch(Exception e) {
                        AppFile.logException(e);
                        failed = true;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Exception result)
                {
                    super.onPostExecute(result);

                    if (AppFileGoogleDrive.isSignedIn()) {
                        AppFileGoogleDrive.notifyConnected();
                    }
                    else {
                        if (failed) {
                            // Erases the stored account name, both in memory and in preferences,
                            // before failure is reported.
                            AppFileGoogleDrive.clearAccount(null);
                            AppFileGoogleDrive.isReady();
                            authCallback.onFailure(null);
                        }
                        else {
                            AppFileGoogleDrive.handleError(result);
                        }
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * Loads the name lazily and caches it. While no account is stored, every call reads the
     * preference again.
     */
    private static String getAccountName() {
        if (Build.VERSION.SDK_INT < 24) {
            if (accountName == null)
                return accountName = ((SharedPreferences)prefs).getString("account_name", null);
            else
                return accountName;
        }
        else {
            if (accountName == null)
                return accountName = Utilities.getStringPreference(prefs, "account_name", null);
            else
                return accountName;
        }
    }

    private static void onConnected() {
        log("CONNECTED TO: " + getAccountName());
        authCallback.onSuccess();
    }

    public static void clearAccount(String accountName) {
        saveAccountName(accountName);
    }

    public static void handleError(Exception e) {
        handleAuthError(e);
    }

    /**
     * A recoverable error launches its intent with request code 1002 and calls no callback yet;
     * onActivityResult finishes it later. Every other case, including null, calls onFailure at
     * once.
     */
    private static void handleAuthError(Exception e) {
        if (e == null) {
            log("connFail - UNSPECD 1");
            authCallback.onFailure(e);
        }
        else if (e instanceof UserRecoverableAuthIOException) {
            log("connFail - has res");
            Intent intent = ( (UserRecoverableAuthIOException) e).getIntent();
            startActivityForResultSafe(activity, intent, 1002);
        }
        else if (e instanceof GoogleAuthIOException) {
            log("connFail - SHA1?");
            e.getMessage();
            authCallback.onFailure(e);
        }
        else {
            log("connFail - UNSPECD 2");
            authCallback.onFailure(e);
        }
    }

    public static void notifyConnected() {
        onConnected();
    }

    public static boolean isReady() {
        return hasPendingAccount();
    }

    private static void connect(AuthCallback callback) {
        // connect the google account and get access to the drive service
        authCallback = callback;
        connectAndCheck();
    }

    /**
     * Refreshes activity and prefs on every call, so results and preferences use the activity that
     * is current at the time.
     */
    private void connectThen(final ConnectionCallback callback)
    {
        activity = (Activity)BaseActivity.getCurrentActivity();
        // getAccountName reads prefs, which only Logout set before.
        String prefName = PreferenceManager.getDefaultSharedPreferencesName(activity.getApplicationContext());
        prefs = Utilities.getPreferencesObject(activity.getApplicationContext(), prefName);

        // Claims only request codes 1001 and 1002, and lets every other activity result pass
        // through.
        BaseActivity.setResultHandler(new BaseActivity.ResultHandler() {
            @Override
            public boolean handle(int requestCode, int resultCode, Intent data) {
                switch(requestCode){
                    case 1001:
                    case 1002:
                        AppFileGoogleDrive.onActivityResult(requestCode, resultCode, data);
                        return true;
                }
                return false;
            }
        });

        connect(new AuthCallback(){
            public void onSuccess()
            {
                // Removes the handler before calling back, on both success and failure, so later
                // activity results are not routed here.
                BaseActivity.setResultHandler(null);
                callback.onConnection(0);
            }
            public void onFailure(Exception ex)
            {
                BaseActivity.setResultHandler(null);
                callback.onConnection(1);
            }
        });
    }

    @Override
    public boolean serviceAvailable()
    {
        return true;
    }

    private static ArrayList<ContentValues> listFiles(String folderId) {
        return queryFiles(folderId, null);
    }

    /**
     * Returns an empty list when there is no service or no sign-in, and keeps the rows gathered so
     * far if an exception occurs. For root the query is "(sharedWithMe or 'root' in parents) and
     * trashed = false", so shared files appear at the top level; a name adds an exact-name clause.
     */
    private static ArrayList<ContentValues> queryFiles(String folderId, String name) {
        ArrayList<ContentValues> result = new ArrayList<ContentValues>();
        if (driveService == null || !signedIn)
            return result;
        try {
            FileList list = null;
            String queryText = (folderId.equalsIgnoreCase("root") ? "(sharedWithMe or '" + folderId + "' in parents)" : "'" + folderId + "' in parents") + " and trashed = false";
            if (null != name)
                // escape the name so that quotes in it cannot break the query
                queryText += " and name = '" + name.replace("\\", "\\\\").replace("'", "\\'") + "'";

            Drive drive = AppFileGoogleDrive.getDriveService();
            String pageToken = null;
            // Asks only for the fields that are copied below, plus nextPageToken, 250 files per
            // page.
            Drive.Files.List request = drive.files().list()
                    .setQ(queryText)
                    .setFields("files(id, name, modifiedTime, size, mimeType, parents),nextPageToken")
                    .setPageSize(250);

            if (request == null)
                return result;

            // Fetches page after page until Drive returns no next token.
            do {

                list = request.execute();
                if (null == list)
                    continue;

                for( File file : list.getFiles() ){

                    ContentValues v = new ContentValues();
                    v.put("name", file.getName());
                    v.put("gdid", file.getId());
                    v.put("mime", file.getMimeType());
                    v.put("size", file.getSize());
                    // DateTime.getValue gives milliseconds since the epoch.
                    v.put("date", file.getModifiedTime().getValue());
                    // Records the folder that was queried, not the file's own parents, so shared
                    // files listed under root get "root" as their parent.
                    v.put("prnt", folderId);
                    result.add(v);
                }

                pageToken = list.getNextPageToken();
                request.setPageToken(pageToken);

            } while (pageToken != null && pageToken.length() > 0);

        }
        catch (Exception e) {
            AppFile.logException(e);
        }
        return result;
    }

    /**
     * Maps the three Google-native types to the Office formats whose extensions appear in
     * mimeExtensions, comparing without regard to case. Any other mime is returned unchanged.
     */
    private String toExportMimeType(String mime) {
        if (mime.equalsIgnoreCase("application/vnd.google-apps.document")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        else if (mime.equalsIgnoreCase("application/vnd.google-apps.spreadsheet")) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        else if (mime.equalsIgnoreCase("application/vnd.google-apps.presentation")) {
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        else {
            return mime;
        }
    }

    /**
     * Infers the mime type from the extension at the end of the path, for example ".../Plan.docx"
     * gives the Word type. The result is null when MimeTypeMap knows no type.
     */
    public static String getMimeType(String url) {
        String type = null;
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static Map<String, String> getMimeExtensions() {
        return mimeExtensions;
    }

    public static Drive getDriveService() {
        return driveService;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String setMimeType(AppFileGoogleDrive drive, String mimeType) {
        drive.mimeType = mimeType;
        return mimeType;
    }

    public static boolean setSignedIn(boolean value) {
        signedIn = value;
        return signedIn;
    }

    public static String setParentId(AppFileGoogleDrive drive, String parentId) {
        drive.parentId = parentId;
        return parentId;
    }

    /**
     * Compares the Drive folder type without regard to case; a missing mime counts as not a
     * folder.
     */
    private static boolean isFolderValues(ContentValues file) {
        String mime = file.getAsString("mime");
        return mime != null && mime.equalsIgnoreCase("application/vnd.google-apps.folder");
    }

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static String getParentId(AppFileGoogleDrive drive) {
        return drive.parentId;
    }

    public static String setExtension(AppFileGoogleDrive drive, String extension) {
        drive.extension = extension;
        return extension;
    }

    public static boolean isFolder(ContentValues file) {
        return isFolderValues(file);
    }

    /**
     * Returns the ContentValues rows produced by queryFiles.
     */
    public static ArrayList queryFolder(String id) {
        return listFiles(id);
    }

    /**
     * This is null until setTask has run for this object.
     */
    public static AsyncTask getTask(AppFileGoogleDrive drive) {
        return drive.task;
    }

    public static AsyncTask setTask(AppFileGoogleDrive drive, AsyncTask task) {
        drive.task = task;
        return task;
    }

    public static String getMimeTypeOf(AppFileGoogleDrive drive) {
        return drive.mimeType;
    }

    public static String setFileId(AppFileGoogleDrive drive, String remoteFileId) {
        drive.fileId = remoteFileId;
        return remoteFileId;
    }

    public static String getFileId(AppFileGoogleDrive drive) {
        return drive.fileId;
    }

    /**
     * Returns the rows for files in the folder whose name matches exactly; CopyToRemoteTask uses
     * it to find the files an upload replaces.
     */
    public static ArrayList listChildren(String remoteFileId, String displayName) {
        return queryFiles(remoteFileId, displayName);
    }

    public static String exportMimeType(AppFileGoogleDrive drive, String mime) {
        return drive.toExportMimeType(mime);
    }
}
