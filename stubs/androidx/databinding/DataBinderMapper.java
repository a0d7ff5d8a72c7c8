package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the androidx data-binding runtime's mapper base (not served by any registry):
 * collectDependencies() lists the mappers this one depends on, none by default.
 */
public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
