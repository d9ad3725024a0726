package com.eldatix.bigdata.clientanaytics.lib;

public class AnalyticsClient {
}
