/*
 * Shows a book's title and author in a view inflated from the book_details layout. The book comes
 * serialized in the controller's arguments under "BookDetailsViewController.Book", so whoever
 * creates the controller must put it there.
 */
package app.books;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.yumasunandroid.R;

import app.base.BaseController;

/** A book's details, as it was found (the book under "BookDetailsViewController.Book"): its title and author. */
public class BookDetailsViewController extends BaseController {

    public BookDetailsViewController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.book_details, container, false);
        // The book is read again on every view creation, so a rebuilt view shows the same book. If
        // the key is absent this yields null.
        Book book = (Book) getArgs().getSerializable("BookDetailsViewController.Book");
        ((TextView) view.findViewById(R.id.book_details_title)).setText(book.title);
        ((TextView) view.findViewById(R.id.book_details_author)).setText(book.author);
        return view;
    }
}
