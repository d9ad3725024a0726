package com.eldatix.clean.filemanager;

import java.io.File;

/**
 * 大文件清理中的一项：文件及其所属目录的说明
 */
public class CleanFileManagerInfo {

    private File file;
    private String content;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
