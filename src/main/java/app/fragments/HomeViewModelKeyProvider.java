/*
 * Supplies the home view-model class name as a key string, and fails with NullPointerException if
 * that name is null.
 */
package app.fragments;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class HomeViewModelKeyProvider implements Factory<String> {
    public static String getHomeViewModelKey() {
        return Preconditions.checkNotNull(HomeViewModelNames.getHomeViewModelClassName());
    }

    @Override
    public String get() { return getHomeViewModelKey(); }
}
