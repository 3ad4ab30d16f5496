/*
 * Runs AppFileGoogleDrive against an in-memory Drive backend. DriveServer extends the client
 * library's MockHttpTransport and answers each HTTP call from a map of id to name, mime type and
 * content. A Drive client built on it is put into a private static field by reflection. The file
 * operations run asynchronously and report through callbacks that append to results, which await()
 * polls while idling the main looper. The single test checks the static mime helpers, then lists
 * the root, downloads an exported document and a plain file, uploads changed bytes and lists
 * again.
 */
package com.artifex.sonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.artifex.sonui.editor.BaseActivity;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppFileGoogleDriveTest {
    /**
     * Every callback appends here, and each await() takes the oldest entry, so results are read in
     * the order they arrived.
     */
    private final List<Object> results = new ArrayList<>();

    private Object await() {
        // Polls for up to 10 s: idle() runs main-thread callbacks and yield() lets background
        // threads go on. If nothing arrives in time, remove(0) throws and the test fails.
        for (long end = System.currentTimeMillis() + 10_000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return results.remove(0);
    }

    /**
     * Writes a private static field, so the target object passed to set is null.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field f = AppFileGoogleDrive.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Answers the Drive v3 requests the job makes from files kept as id -> {name, mime type,
     * content}: list (by name too), get (metadata or media), export, resumable upload and delete.
     */
    private static class DriveServer extends MockHttpTransport {
        /**
         * Entries are {name, mime, content}; a null content marks an upload whose bytes have not
         * arrived yet. LinkedHashMap keeps the order of insertion, which is why Notes.txt is
         * listed before Plan.
         */
        final Map<String, String[]> files = new LinkedHashMap<>();
        private int nextId;

        String add(String name, String mime, String content) {
            // Ids count up from f0: Notes.txt gets f0, Plan gets f1 and the upload session gets
            // f2.
            String id = "f" + nextId++;
            files.put(id, new String[] {name, mime, content});
            return id;
        }

        @Override
        public LowLevelHttpRequest buildRequest(String method, String url) {
            return new MockLowLevelHttpRequest(url) {
                @Override
                public LowLevelHttpResponse execute() throws IOException {
                    return answer(method, new GenericUrl(url), getContentAsString());
                }
            };
        }

        /**
         * synchronized so that requests made from different threads never change the map at the
         * same time.
         */
        private synchronized MockLowLevelHttpResponse answer(String method, GenericUrl url, String body) throws IOException {
            MockLowLevelHttpResponse response = new MockLowLevelHttpResponse();
            List<String> path = url.getPathParts();
            String last = path.get(path.size() - 1);
            // A POST starts a resumable upload: its JSON body becomes an entry with no content,
            // and the Location header ends in the new id, so the PUT that follows has that id as
            // its last path part.
            if (method.equals("POST")) {
                com.google.api.services.drive.model.File meta = GsonFactory.getDefaultInstance().fromString(body, com.google.api.services.drive.model.File.class);
                response.addHeader("Location", "https://upload.test/" + add(meta.getName(), meta.getMimeType(), null));
            } else if (method.equals("PUT")) {
                // The PUT body becomes the stored content, and the reply names the id the upload
                // was written under.
                files.get(last)[2] = body;
                response.setContent("{\"id\": \"" + last + "\"}");
            } else if (method.equals("DELETE")) {
                files.remove(last);
                response.setStatusCode(204);
            } else if (last.equals("export")) {
                // Export URLs end in files/{id}/export, so the id is the second-to-last part; the
                // stored content is returned whatever format is asked for.
                response.setContent(files.get(path.get(path.size() - 2))[2]);
            } else if (last.equals("files")) {
                List<com.google.api.services.drive.model.File> found = new ArrayList<>();
                for (Map.Entry<String, String[]> e : files.entrySet()) {
                    String[] f = e.getValue();
                    String q = (String) url.getFirst("q");
                    // Entries still waiting for upload bytes are skipped. A query with " and name
                    // = " matches only the name quoted in it; any other query lists every entry,
                    // with no filter by parent.
                    if (f[2] != null && (!q.contains(" and name = ") || q.contains(" and name = '" + f[0] + "'")))
                        found.add(new com.google.api.services.drive.model.File().setId(e.getKey()).setName(f[0]).setMimeType(f[1])
                                .setSize((long) f[2].length()).setModifiedTime(new DateTime(0)));
                }
                response.setContent(GsonFactory.getDefaultInstance().toString(new FileList().setFiles(found)));
            } else if ("media".equals(url.getFirst("alt"))) {
                // alt=media asks for the file's bytes.
                response.setContent(files.get(last)[2]);
            } else {
                // Any other GET, such as a metadata read of the root, gets only a name.
                response.setContent("{\"name\": \"My Drive\"}");
            }
            return response;
        }
    }

    @Test
    public void listsDownloadsExportsAndUploadsThroughTheDrive() throws Exception {
        ContentValues folder = new ContentValues();
        folder.put("mime", "application/vnd.google-apps.folder");
        assertTrue(AppFileGoogleDrive.isFolder(folder));
        assertEquals("pptx", AppFileGoogleDrive.getMimeExtensions().get("application/vnd.google-apps.presentation"));
        assertEquals("application/pdf", AppFileGoogleDrive.getMimeType("/x/Report.pdf"));
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                AppFileGoogleDrive.exportMimeType(new AppFileGoogleDrive(), "application/vnd.google-apps.spreadsheet"));

        // The activity is the Context used for the downloads, the uploads and the default
        // preferences.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DriveServer server = new DriveServer();
        server.add("Notes.txt", "text/plain", "first");
        server.add("Plan", "application/vnd.google-apps.document", "docx bytes");
        // The request initializer is null, so the requests carry no credentials.
        Drive drive = new Drive.Builder(server, GsonFactory.getDefaultInstance(), null).setApplicationName("test").build();
        // The app has no sign-in that sets the Drive service or the account
        // (hasPendingAccount() is always false), so the test sets the service by reflection and
        // the account where a sign-in stores it.
        setStatic("driveService", drive);
        // commit() writes at once, so the account is already set before any job reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("account_name", "user@example.com").commit();

        // Both seeded files have content, so both are listed, in the order they were added.
        new AppFileGoogleDrive("root", "My Drive", true, false).enumerateDir(results::add);
        @SuppressWarnings("unchecked") List<AppFile> files = (List<AppFile>) await();
        assertEquals(2, files.size());
        AppFileGoogleDrive notes = (AppFileGoogleDrive) files.get(0), plan = (AppFileGoogleDrive) files.get(1);
        assertEquals("Notes.txt", notes.name());
        assertEquals("Google Drive/Plan", plan.getDisplayPath());

        // Plan has a Docs mime type, so it is fetched through export, and the temp file takes the
        // .docx extension of the export mapping.
        plan.copyFromRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());
        assertTrue(plan.tmpPath.endsWith("/Plan.docx"));
        assertEquals("docx bytes", new String(Files.readAllBytes(new File(plan.tmpPath).toPath()), StandardCharsets.UTF_8));

        // Notes.txt is a plain file, so it is downloaded with alt=media, overwritten locally and
        // then uploaded from its tmpPath.
        notes.copyFromRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());
        Files.write(new File(notes.tmpPath).toPath(), "second".getBytes(StandardCharsets.UTF_8));
        notes.copyToRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());

        // The upload replaced the old Notes.txt: one entry of that name, holding the new bytes.
        ArrayList<ContentValues> found = AppFileGoogleDrive.listChildren("root", "Notes.txt");
        assertEquals(1, found.size());
        assertEquals("second", server.files.get(found.get(0).getAsString("gdid"))[2]);
    }
}
