package com.eldatix.clean.report;

public class CleanFuncKeys {
}
