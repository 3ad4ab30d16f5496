package com.artifex.sonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.artifex.sonui.editor.BaseActivity;
import com.ping.abis.client.http.FileContent;
import com.ping.abis.services.drive.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFileGoogleDriveTest {
    private final List<Object> results = new ArrayList<>();

    private Object await() {
        for (long end = System.currentTimeMillis() + 10_000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return results.remove(0);
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field f = AppFileGoogleDrive.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static File upload(Drive drive, String name, String mime, File dir, String text) throws Exception {
        File local = new File(dir, name);
        Files.write(local.toPath(), text.getBytes(StandardCharsets.UTF_8));
        drive.files().create(new com.ping.abis.services.drive.model.File().setName(name).setMimeType(mime), new FileContent(mime, local)).execute();
        return local;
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

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File dir = activity.getCacheDir();
        Drive drive = new Drive(new File(dir, "store"));
        upload(drive, "Notes.txt", "text/plain", dir, "first");
        upload(drive, "Plan", "application/vnd.google-apps.document", dir, "docx bytes");
        // The first commit has no sign-in that sets the Drive service or the account
        // (hasPendingAccount() is always false), so the test sets the service by reflection and
        // the account where a sign-in stores it.
        setStatic("driveService", drive);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("account_name", "user@example.com").commit();

        new AppFileGoogleDrive("root", "My Drive", true, false).enumerateDir(results::add);
        @SuppressWarnings("unchecked") List<AppFile> files = (List<AppFile>) await();
        assertEquals(2, files.size());
        AppFileGoogleDrive notes = (AppFileGoogleDrive) files.get(0), plan = (AppFileGoogleDrive) files.get(1);
        assertEquals("Notes.txt", notes.name());
        assertEquals("Google Drive/Plan", plan.getDisplayPath());

        plan.copyFromRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());
        assertTrue(plan.tmpPath.endsWith("/Plan.docx"));
        assertEquals("docx bytes", new String(Files.readAllBytes(new File(plan.tmpPath).toPath()), StandardCharsets.UTF_8));

        notes.copyFromRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());
        Files.write(new File(notes.tmpPath).toPath(), "second".getBytes(StandardCharsets.UTF_8));
        notes.copyToRemote(activity, results::add);
        assertEquals(AppFile.ResultCode.Success, await());

        // The upload replaced the old Notes.txt: one entry of that name, holding the new bytes.
        ArrayList<ContentValues> found = AppFileGoogleDrive.listChildren("root", "Notes.txt");
        assertEquals(1, found.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        drive.files().get(found.get(0).getAsString("gdid")).executeMediaAndDownloadTo(out);
        assertEquals("second", out.toString("UTF-8"));
    }
}
