// Stand-in for the Drive client's FileContent (a Drive v3 client under another package, which no
// registry serves): a local file sent as media content, with its type.
package com.ping.abis.client.http;

import java.io.File;

public final class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}
