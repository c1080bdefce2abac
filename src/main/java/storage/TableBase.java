package storage;

/** Base of the classes that stand for the app's SQL tables (see {@link DatabaseHelper}). */
public abstract class TableBase {

    protected TableBase(int version) {
    }
}
