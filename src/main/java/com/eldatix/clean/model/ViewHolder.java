package com.eldatix.clean.model;

public abstract class ViewHolder {
}
