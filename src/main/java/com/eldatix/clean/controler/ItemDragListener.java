package com.eldatix.clean.controler;

public interface ItemDragListener {
}
