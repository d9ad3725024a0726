package com.eldatix.clean.util;

public class FileOperationUtils {
}
