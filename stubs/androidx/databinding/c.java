package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the androidx data-binding runtime's mapper base (not served by any registry), under
 * the short name the callers use: a() lists the mappers this one depends on, none by default.
 */
public abstract class c {

    public List<c> a() {
        return Collections.emptyList();
    }
}
