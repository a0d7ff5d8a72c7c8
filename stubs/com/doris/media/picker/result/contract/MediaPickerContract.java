package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media picker's activity-result contract (com.doris.media.picker.result
 * .contract.MediaPickerContract): asks the system for one image (ACTION_GET_CONTENT, image/*)
 * and gives back the picked image's uri as its path; a cancel gives an empty result.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        List<String> paths = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            paths.add(intent.getData().toString());
        }
        return new MediaPickerResult(paths);
    }
}
