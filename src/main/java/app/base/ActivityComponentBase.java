package app.base;

/**
 * Declares no members; it only groups interfaces for one component type.
 */
public abstract class ActivityComponentBase implements f.a.a.a.a, f.a.a.b.c.a.a_2, f.a.b.a {}
