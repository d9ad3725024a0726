package com.eldatix.clean.manager;

public class NotifyManager {
}
