package com.doris.media.picker.model;

/**
 * Stand-in for the media picker's request parameters (com.doris.media.picker.model
 * .MediaPickerParameter). The app only asks for one image with the defaults, so it carries no
 * settings.
 */
public class MediaPickerParameter {
}
