package com.eldatix.clean.util.launchstarter.task;

public abstract class Task {
    public abstract void run();
}
