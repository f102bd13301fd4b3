package app.base;

import app.ui.welcome.WelcomeActivityComponent;

// Declares all the Hilt activities we have in the application.
public abstract class GdprActivityComponent implements
        GdprInjector,
        MainActivityInjector,
        WelcomeActivityComponent,
        f.a.a.b.b.a,
        f.a.a.b.c.e_2.a,
        f.a.b.a{}
