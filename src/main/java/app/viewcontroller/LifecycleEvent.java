package app.viewcontroller;

/**
 * Passed to onLifecycle. BaseController only sends lifecycle and activity result values.
 */
public enum LifecycleEvent {
    PRE_CREATE,
    CREATE,
    POST_CREATE,
    DESTROY,
    START,
    STOP,
    RESUME,
    PAUSE,
    ACTIVITY_RESULT,
    FRAGMENT_HIDDEN_CHANGED,
    SAVE_INSTANCE,
    ACTIVITY_CONFIG_CHANGED
}
