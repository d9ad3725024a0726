package com.eldatix.clean.umeng;

public class TypeThreePushPopup {
}
