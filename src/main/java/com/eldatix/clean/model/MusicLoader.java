package com.eldatix.clean.model;

public class MusicLoader {
}
