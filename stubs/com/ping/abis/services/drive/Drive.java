// Stand-in for the Drive v3 client's Drive service (a Drive v3 client under another package, which
// no registry serves; the Drive server itself can't be had here). A small working replacement that
// keeps files and folders in a local folder: meta/<id>.properties holds an entry's name, mime type,
// parents and modified time, content/<id> its bytes; the folder "root" always exists. Only the
// calls the app makes: list with the queries it builds, get (metadata, or content through the
// downloader), export (a Google-native document's stored Office content), create with a chunked
// media upload, update of name and mime type, delete (a folder with its descendants). Nothing in
// the local store is shared with the user by others, and deletes are final, so nothing is trashed.
// The fields masks are taken and every field is answered.
package com.ping.abis.services.drive;

import com.ping.abis.client.googleapis.json.GoogleJsonResponseException;
import com.ping.abis.client.googleapis.media.MediaHttpDownloader;
import com.ping.abis.client.googleapis.media.MediaHttpUploader;
import com.ping.abis.client.http.FileContent;
import com.ping.abis.client.util.DateTime;
import com.ping.abis.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Predicate;

public class Drive {
    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final String NATIVE_PREFIX = "application/vnd.google-apps.";
    private static final String ROOT = "root";
    /** The Office format each Google-native type is stored in, and so exported as. */
    private static final Map<String, String> EXPORT_FORMATS = new HashMap<>();

    static {
        EXPORT_FORMATS.put("application/vnd.google-apps.document", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        EXPORT_FORMATS.put("application/vnd.google-apps.spreadsheet", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        EXPORT_FORMATS.put("application/vnd.google-apps.presentation", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    private final java.io.File metaDir;
    private final java.io.File contentDir;

    /** A Drive kept in folder, which is created when missing; its contents stay between instances. */
    public Drive(java.io.File folder) {
        metaDir = new java.io.File(folder, "meta");
        contentDir = new java.io.File(folder, "content");
        metaDir.mkdirs();
        contentDir.mkdirs();
        synchronized (this) {
            if (!metaFile(ROOT).exists()) {
                try {
                    write(ROOT, "My Drive", FOLDER_MIME, Collections.<String>emptyList(), System.currentTimeMillis());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    public Files files() {
        return new Files();
    }

    public class Files {
        public Get get(String fileId) {
            return new Get(fileId);
        }

        public Export export(String fileId, String mimeType) {
            return new Export(fileId, mimeType);
        }

        public Update update(String fileId, com.ping.abis.services.drive.model.File content) {
            return new Update(fileId, content);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public List list() {
            return new List();
        }

        public Create create(com.ping.abis.services.drive.model.File content, FileContent mediaContent) {
            return new Create(content, mediaContent);
        }

        public class Get extends DriveRequest<com.ping.abis.services.drive.model.File> {
            private final String fileId;

            Get(String fileId) {
                this.fileId = fileId;
            }

            public Get setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public com.ping.abis.services.drive.model.File execute() throws IOException {
                return load(fileId);
            }

            /** The stored bytes; Google-native documents and folders have none to download. */
            public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
                String mime = load(fileId).getMimeType();
                if (mime.startsWith(NATIVE_PREFIX))
                    throw new GoogleJsonResponseException(403, "fileNotDownloadable: " + mime + " can only be exported");
                download(fileId, getMediaHttpDownloader(), out);
            }
        }

        public class Export extends DriveRequest<Void> {
            private final String fileId;
            private final String mimeType;

            Export(String fileId, String mimeType) {
                this.fileId = fileId;
                this.mimeType = mimeType;
            }

            public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
                String stored = EXPORT_FORMATS.get(load(fileId).getMimeType());
                if (stored == null)
                    throw new GoogleJsonResponseException(403, "fileNotExportable: " + fileId);
                if (!stored.equals(mimeType))
                    throw new GoogleJsonResponseException(400, "exportFormatNotSupported: " + mimeType);
                download(fileId, getMediaHttpDownloader(), out);
            }
        }

        public class Update extends DriveRequest<com.ping.abis.services.drive.model.File> {
            private final String fileId;
            private final com.ping.abis.services.drive.model.File content;

            Update(String fileId, com.ping.abis.services.drive.model.File content) {
                this.fileId = fileId;
                this.content = content;
            }

            public com.ping.abis.services.drive.model.File execute() throws IOException {
                synchronized (Drive.this) {
                    com.ping.abis.services.drive.model.File f = load(fileId);
                    write(fileId,
                            content.getName() != null ? content.getName() : f.getName(),
                            content.getMimeType() != null ? content.getMimeType() : f.getMimeType(),
                            f.getParents(), f.getModifiedTime().getValue());
                    return load(fileId);
                }
            }
        }

        public class Delete extends DriveRequest<Void> {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            public Void execute() throws IOException {
                if (ROOT.equals(fileId))
                    throw new GoogleJsonResponseException(403, "the root folder cannot be deleted");
                synchronized (Drive.this) {
                    load(fileId);
                    remove(fileId);
                }
                return null;
            }
        }

        public class List extends DriveRequest<FileList> {
            private String q;
            private Integer pageSize;
            private String pageToken;

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            public List setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public List setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public List setPageToken(String pageToken) {
                this.pageToken = pageToken;
                return this;
            }

            /** Matching entries by name (then id), a page at a time; the token is the next offset. */
            public FileList execute() throws IOException {
                Predicate<com.ping.abis.services.drive.model.File> filter = q == null ? f -> true : new Query(q).parse();
                int size = pageSize == null ? 100 : pageSize;
                if (size < 1 || size > 1000)
                    throw new GoogleJsonResponseException(400, "Invalid Value: pageSize");
                int start;
                try {
                    start = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
                } catch (NumberFormatException e) {
                    throw new GoogleJsonResponseException(400, "Invalid Value: pageToken");
                }
                java.util.List<com.ping.abis.services.drive.model.File> matches = new ArrayList<>();
                synchronized (Drive.this) {
                    for (String id : ids()) {
                        com.ping.abis.services.drive.model.File f = load(id);
                        if (!ROOT.equals(id) && filter.test(f))
                            matches.add(f);
                    }
                }
                matches.sort((a, b) -> {
                    int byName = a.getName().compareToIgnoreCase(b.getName());
                    return byName != 0 ? byName : a.getId().compareTo(b.getId());
                });
                start = Math.max(0, Math.min(start, matches.size()));
                int end = Math.min(matches.size(), start + size);
                FileList list = new FileList().setFiles(new ArrayList<>(matches.subList(start, end)));
                if (end < matches.size())
                    list.setNextPageToken(String.valueOf(end));
                return list;
            }
        }

        public class Create extends DriveRequest<com.ping.abis.services.drive.model.File> {
            private final com.ping.abis.services.drive.model.File content;
            private final FileContent mediaContent;
            private final MediaHttpUploader mediaHttpUploader;

            Create(com.ping.abis.services.drive.model.File content, FileContent mediaContent) {
                this.content = content;
                this.mediaContent = mediaContent;
                mediaHttpUploader = new MediaHttpUploader(mediaContent);
            }

            public Create setFields(String fields) {
                this.fields = fields;
                return this;
            }

            public MediaHttpUploader getMediaHttpUploader() {
                return mediaHttpUploader;
            }

            /** Uploads the media into a new entry; parents default to root, the mime type to the media's. */
            public com.ping.abis.services.drive.model.File execute() throws IOException {
                java.util.List<String> parents = content.getParents() == null || content.getParents().isEmpty()
                        ? Collections.singletonList(ROOT) : content.getParents();
                for (String parent : parents) {
                    if (!FOLDER_MIME.equals(load(parent).getMimeType()))
                        throw new GoogleJsonResponseException(400, "parent is not a folder: " + parent);
                }
                String mime = content.getMimeType() != null ? content.getMimeType()
                        : mediaContent.getType() != null ? mediaContent.getType() : "application/octet-stream";
                String name = content.getName() != null ? content.getName() : "Untitled";
                String id = UUID.randomUUID().toString().replace("-", "");
                java.io.File part = new java.io.File(contentDir, id + ".part");
                try (OutputStream out = new FileOutputStream(part)) {
                    mediaHttpUploader.upload(out);
                } catch (IOException e) {
                    part.delete();
                    throw e;
                }
                synchronized (Drive.this) {
                    if (!part.renameTo(contentFile(id)))
                        throw new IOException("cannot store " + id);
                    write(id, name, mime, parents, System.currentTimeMillis());
                }
                mediaHttpUploader.complete();
                return load(id);
            }
        }
    }

    private void download(String fileId, MediaHttpDownloader downloader, OutputStream out) throws IOException {
        java.io.File content = contentFile(fileId);
        try (InputStream in = new FileInputStream(content)) {
            downloader.download(in, content.length(), out);
        }
    }

    private java.io.File metaFile(String id) {
        return new java.io.File(metaDir, id + ".properties");
    }

    private java.io.File contentFile(String id) {
        return new java.io.File(contentDir, id);
    }

    private java.util.List<String> ids() {
        java.util.List<String> ids = new ArrayList<>();
        String[] names = metaDir.list();
        if (names != null) {
            for (String name : names) {
                if (name.endsWith(".properties"))
                    ids.add(name.substring(0, name.length() - ".properties".length()));
            }
        }
        return ids;
    }

    private synchronized com.ping.abis.services.drive.model.File load(String id) throws IOException {
        java.io.File meta = id != null && id.matches("[A-Za-z0-9_-]+") ? metaFile(id) : null;
        if (meta == null || !meta.exists())
            throw new GoogleJsonResponseException(404, "File not found: " + id);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(meta)) {
            p.load(in);
        }
        String parents = p.getProperty("parents", "");
        com.ping.abis.services.drive.model.File f = new com.ping.abis.services.drive.model.File()
                .setId(id)
                .setName(p.getProperty("name"))
                .setMimeType(p.getProperty("mimeType"))
                .setParents(parents.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(parents.split(","))))
                .setModifiedTime(new DateTime(Long.parseLong(p.getProperty("modifiedTime"))));
        java.io.File content = contentFile(id);
        if (content.isFile())
            f.setSize(content.length());
        return f;
    }

    private synchronized void write(String id, String name, String mimeType, java.util.List<String> parents, long modifiedTime) throws IOException {
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("mimeType", mimeType);
        p.setProperty("parents", String.join(",", parents));
        p.setProperty("modifiedTime", String.valueOf(modifiedTime));
        try (OutputStream out = new FileOutputStream(metaFile(id))) {
            p.store(out, null);
        }
    }

    /** Removes the entry and, for a folder, everything under it. */
    private synchronized void remove(String id) throws IOException {
        for (String other : ids()) {
            if (metaFile(other).exists() && load(other).getParents().contains(id))
                remove(other);
        }
        metaFile(id).delete();
        contentFile(id).delete();
    }

    /**
     * The query forms the app builds: "'<id>' in parents", "sharedWithMe", "trashed = <bool>" and
     * "name = '<text>'" (with \' and \\ escapes), joined by and, or, not and parentheses.
     */
    private static final class Query {
        private final String text;
        private int pos;

        Query(String text) {
            this.text = text;
        }

        Predicate<com.ping.abis.services.drive.model.File> parse() throws IOException {
            Predicate<com.ping.abis.services.drive.model.File> p = or();
            skipSpace();
            if (pos < text.length())
                throw invalid();
            return p;
        }

        private Predicate<com.ping.abis.services.drive.model.File> or() throws IOException {
            Predicate<com.ping.abis.services.drive.model.File> p = and();
            while (word("or"))
                p = p.or(and());
            return p;
        }

        private Predicate<com.ping.abis.services.drive.model.File> and() throws IOException {
            Predicate<com.ping.abis.services.drive.model.File> p = term();
            while (word("and"))
                p = p.and(term());
            return p;
        }

        private Predicate<com.ping.abis.services.drive.model.File> term() throws IOException {
            if (word("not"))
                return term().negate();
            skipSpace();
            if (symbol('(')) {
                Predicate<com.ping.abis.services.drive.model.File> p = or();
                expect(')');
                return p;
            }
            if (pos < text.length() && text.charAt(pos) == '\'') {
                String id = string();
                if (!word("in") || !word("parents"))
                    throw invalid();
                return f -> f.getParents().contains(id);
            }
            if (word("sharedWithMe"))
                return f -> false;
            if (word("trashed")) {
                expect('=');
                boolean trashed;
                if (word("true"))
                    trashed = true;
                else if (word("false"))
                    trashed = false;
                else
                    throw invalid();
                return f -> !trashed;
            }
            if (word("name")) {
                expect('=');
                String name = string();
                return f -> name.equals(f.getName());
            }
            throw invalid();
        }

        private String string() throws IOException {
            skipSpace();
            if (!symbol('\''))
                throw invalid();
            StringBuilder sb = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '\'')
                    return sb.toString();
                if (c == '\\') {
                    if (pos == text.length())
                        break;
                    c = text.charAt(pos++);
                }
                sb.append(c);
            }
            throw invalid();
        }

        private boolean word(String w) {
            skipSpace();
            int end = pos + w.length();
            if (!text.startsWith(w, pos) || (end < text.length() && Character.isLetterOrDigit(text.charAt(end))))
                return false;
            pos = end;
            return true;
        }

        private boolean symbol(char c) {
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) throws IOException {
            if (!symbol(c))
                throw invalid();
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
                pos++;
        }

        private IOException invalid() {
            return new GoogleJsonResponseException(400, "Invalid Value: q at " + pos + " in " + text);
        }
    }
}
