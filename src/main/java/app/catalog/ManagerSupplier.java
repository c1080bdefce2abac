/*
 * Zero-argument Kotlin function that looks up the catalog repository from AppHolder each time it
 * is invoked; CatalogViewModel wraps the shared INSTANCE in a lazy.
 */
package app.catalog;

import app.di.AppHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ManagerSupplier extends Lambda implements Function0 {
    public static final ManagerSupplier INSTANCE = new ManagerSupplier();

    public ManagerSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return AppHolder.get().getCatalogRepository();
    }
}
