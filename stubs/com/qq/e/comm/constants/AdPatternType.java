package com.qq.e.comm.constants;

/** Stand-in for the GDT SDK's AdPatternType (not served here); no ad network. */
public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
