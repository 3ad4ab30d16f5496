/*
 * Supplies the main view-model class name as a key string, and fails with NullPointerException if
 * that name is null.
 */
package app.fragments;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MainViewModelKeyProvider implements Factory<String> {
    public static String getMainViewModelKey() {
        return Preconditions.checkNotNull(MainViewModelNames.getMainViewModelClassName());
    }

    @Override
    public String get() { return getMainViewModelKey(); }
}
