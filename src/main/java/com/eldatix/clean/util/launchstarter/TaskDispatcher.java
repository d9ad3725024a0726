package com.eldatix.clean.util.launchstarter;

public class TaskDispatcher {
}
