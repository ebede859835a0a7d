/*
 * Hands out a Supplier rather than a manager: each provider from get() holds its own one, and
 * every call of managerSource.get() builds a new FeatureManager on the application context.
 */
package features;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Hands out the feature manager of the app.
 */
public class FeatureManagerProvider {

    public final Supplier<Object> managerSource;

    private FeatureManagerProvider(final Context context) {
        managerSource = new Supplier<Object>() {
            @Override
            public Object get() {
                return new FeatureManager(context.getApplicationContext());
            }
        };
    }

    public static FeatureManagerProvider get(Context context) {
        return new FeatureManagerProvider(context);
    }
}
