/*
 * Hook that a component implements to set itself up with a Context.
 */
package app.init;

import android.content.Context;

public interface ComponentInitializer {
    void onInit(Context context);
}
