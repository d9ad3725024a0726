package com.eldatix.clean.model;

public interface ICleanFinishNewsView {
}
