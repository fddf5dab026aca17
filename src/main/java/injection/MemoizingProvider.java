package injection;

import javax.inject.Provider;

/**
 * Wraps a provider so that its value is computed once, on the first get, and then reused.
 */
public final class MemoizingProvider<T> implements Provider<T> {
    private Provider<T> provider;
    private volatile T instance;

    private MemoizingProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider<T> provider(Provider<T> provider) {
        return provider instanceof MemoizingProvider ? provider : new MemoizingProvider<>(NullGuard.checkNotNull(provider));
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
