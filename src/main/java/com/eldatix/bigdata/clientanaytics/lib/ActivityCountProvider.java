package com.eldatix.bigdata.clientanaytics.lib;

public interface ActivityCountProvider {
}
