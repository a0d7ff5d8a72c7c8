package h.b.a.a.g;

import android.app.Application;

/**
 * Stand-in for the base Application of an unidentified library (not served by any registry), under
 * the short name App uses: a plain Application.
 */
public class a extends Application {
}
