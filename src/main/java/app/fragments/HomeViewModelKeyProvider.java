package app.fragments;

import checks.Checks;
import inject.ProviderFactory;

public final class HomeViewModelKeyProvider implements ProviderFactory {
    public static String getHomeViewModelKey() {
        // The check fails fast on a null name instead of returning it as a key.
        return Checks.checkNotNull(HomeViewModelNames.getHomeViewModelClassName());
    }
}
