package app.base;

/**
 * Groups ApplicationInjector with other interfaces and declares nothing of its own.
 */
public abstract class MainComponentBase implements ApplicationInjector, f.a.a.b.c.b.c_2, f.a.b.a {}
