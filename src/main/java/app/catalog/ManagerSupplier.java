package app.catalog;

import app.di.AppHolder;

import functions.Function0;

import runtime.Lambda;

/**
 * Supplies the catalog manager for the lazily created value, deferring the lookup until first use.
 */
public final class ManagerSupplier extends Lambda implements Function0 {
    public static final ManagerSupplier INSTANCE = new ManagerSupplier();

    public ManagerSupplier() {
        super(0);
    }

    @Override // functions.Function0
    public Object invoke() {
        return AppHolder.get().getCatalogManager();
    }
}
