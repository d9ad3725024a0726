package com.eldatix.clean.util.launchstarter.utils;

public class DispatcherExecutor {
}
