package com.eldatix.clean.filemanager;

public class CleanFileManagerInfo {
}
