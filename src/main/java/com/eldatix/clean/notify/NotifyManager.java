package com.eldatix.clean.notify;

public class NotifyManager {
}
