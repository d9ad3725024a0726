package com.eldatix.clean.controler;

public interface DialogDismissListener {
}
