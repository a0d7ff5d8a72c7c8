package com.doris.media.picker.result;

import java.util.List;

/**
 * Stand-in for the media picker's result: the picked items' paths (content uri strings here).
 * isPicker() is false when nothing was picked.
 */
public class MediaPickerResult {

    private final List<String> paths;

    public MediaPickerResult(List<String> paths) {
        this.paths = paths;
    }

    public boolean isPicker() {
        return !paths.isEmpty();
    }

    public String getFirstPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }
}
