package features;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Hands out the feature manager of the app, made on first use.
 */
public class FeatureManagerProvider {

    public final Supplier<Object> managerSource;
    private FeatureManager manager;

    private FeatureManagerProvider(final Context context) {
        managerSource = new Supplier<Object>() {
            @Override
            public Object get() {
                if (manager == null) {
                    manager = new FeatureManager(context.getApplicationContext());
                }
                return manager;
            }
        };
    }

    public static FeatureManagerProvider get(Context context) {
        return new FeatureManagerProvider(context);
    }
}
