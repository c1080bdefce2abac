/*
 * Routes the text of one SAX element into the downloader's item, or into one of its per-content
 * downloaders, chosen by the kind given at construction. Kinds 0, 1, 9, 10 and 11 or higher set
 * fields on the item. Kinds 2 to 7 each append a URL to one downloader's url list, so repeated
 * elements collect several URLs. Kind 8 marks the item as failed for two status values.
 */
package app.callbacks;

import android.sax.EndTextElementListener;

public final class ElementSwitchListener implements EndTextElementListener {

    public final int kind;
    public final MyLibraryItemDownloader target;

    @Override
    public final void end(String text) {
        switch (kind) {
            case 0:
                target.item.certificate = text;
                break;
            case 1:
                // Only the exact lowercase "true" sets the flag, unlike the case-insensitive parse
                // in the default branch.
                target.item.rightToLeft = "true".equals(text);
                break;
            case 2:
                target.firstPageDownloader.urls.add(text);
                break;
            case 3:
                target.smartLayoutDownloader.urls.add(text);
                break;
            case 4:
                target.searchIndexDownloader.urls.add(text);
                break;
            case 5:
                target.thumbnailDownloader.urls.add(text);
                break;
            case 6:
                target.pdfDownloader.urls.add(text);
                break;
            case 7:
                target.wordIndexDownloader.urls.add(text);
                break;
            case 8:
                final MyLibraryItemDownloader mlid = target;
                // Any other status text leaves the item unchanged.
                if ("ActivationFailed".equals(text) || "ServerError".equals(text)) {
                    mlid.item.markActivationFailed();
                }
                break;
            case 9:
                target.item.issueId = text;
                break;
            case 10:
                // Text that is not a decimal integer throws NumberFormatException out of the
                // handler.
                target.item.encryptionType = Integer.parseInt(text);
                break;
            default:
                // The mapping is inverted: "true" in any case gives 0, and any other text gives 1.
                target.item.displayMode = Boolean.parseBoolean(text) ? 0 : 1;
        }
    }

    public ElementSwitchListener(MyLibraryItemDownloader target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
