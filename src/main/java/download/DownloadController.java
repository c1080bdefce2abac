/*
 * Starts and stops downloads of library items identified by a numeric id.
 */
package download;

public interface DownloadController {
    public void startDownload(long itemId);
    public void stopDownload(long itemId);
}
