package com.eldatix.clean.controler;

public interface NotifyDeleteListener {
}
