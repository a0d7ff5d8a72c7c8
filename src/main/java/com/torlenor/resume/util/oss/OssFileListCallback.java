/*
 * Single-method callback to which OssManager.listObjects posts its result.
 */
package com.torlenor.resume.util.oss;

import java.util.List;

/**
 * 存储目录列举结果回调，在主线程调用；列举失败时 files 为 null。
 */
public interface OssFileListCallback {
    void onFilesLoaded(List<OssFile> files);
}
