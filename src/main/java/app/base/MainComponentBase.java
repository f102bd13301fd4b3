/*
 * Application component base that joins ApplicationInjector with Hilt's retained-lifecycle entry
 * point and generated-component marker.
 */
package app.base;

public abstract class MainComponentBase implements ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
