package app.base;

/** Hilt's retained component builder, as the application component names it. */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {}
