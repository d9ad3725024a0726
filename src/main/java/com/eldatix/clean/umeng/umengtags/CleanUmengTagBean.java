package com.eldatix.clean.umeng.umengtags;

public class CleanUmengTagBean {
}
