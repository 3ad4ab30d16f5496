package app.fragments;

import checks.Checks;
import inject.ProviderFactory;

public final class MainViewModelKeyProvider implements ProviderFactory {
    public static String getMainViewModelKey() {
        // The check fails fast on a null name instead of returning it as a key.
        return Checks.checkNotNull(MainViewModelNames.getMainViewModelClassName());
    }
}
