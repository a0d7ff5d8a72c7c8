/*
 * Plain data holder for a course entry: file name, id and description strings, an int image
 * resource id, and a view string. It has no constructor arguments, so every value is filled
 * through setters.
 */
package com.torlenor.resume.entity;

public class Course {
    private String fileDes;
    private String fileId;
    private String fileName;
    /**
     * Drawable resource id that the course adapters pass to setImageResource.
     */
    private int img;
    private String view;

    public String getFileDes() {
        return fileDes;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getImg() {
        return img;
    }

    public String getView() {
        return view;
    }

    public void setFileDes(String fileDes) {
        this.fileDes = fileDes;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setView(String view) {
        this.view = view;
    }
}
