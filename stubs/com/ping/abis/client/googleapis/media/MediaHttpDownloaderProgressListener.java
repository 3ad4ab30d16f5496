// Stand-in for the Drive client's download progress listener (a Drive v3 client under another
// package, which no registry serves).
package com.ping.abis.client.googleapis.media;

import java.io.IOException;

public interface MediaHttpDownloaderProgressListener {
    void progressChanged(MediaHttpDownloader downloader) throws IOException;
}
