package ep.odyssey;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Stand-in for the reader's document opener of the PDF renderer (see PdfDocument): it opens no
 * document, so getDocument answers null.
 */
public class DocumentReader {
    public DocumentReader(LibraryItem item, boolean editable) {
    }

    public PdfDocument getDocument(int number) {
        return null;
    }

    public void release() {
    }
}
