/*
 * Immutable holder that OssManager.parseFiles builds for each listed key, carrying three forms of
 * one stored file's name. It does no parsing of its own, and fileId is the value that
 * OssManager.getSignedUrl takes.
 */
package com.torlenor.resume.util.oss;

/**
 * One object of a storage listing. fileName is the last part of the key ("1.自我介绍.mp4"),
 * baseName the file name without its extension ("1.自我介绍"), shown as the title, and fileId the
 * whole key, from which a signed url is made.
 */
public class OssFile {
    private String fileName;
    private String baseName;
    private String fileId;

    public OssFile(String fileName, String baseName, String fileId) {
        this.fileName = fileName;
        this.baseName = baseName;
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getFileId() {
        return fileId;
    }
}
