package app.base;

/** Hilt's activity component builder, as the application component names it. */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {}
