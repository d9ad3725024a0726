/*
 * Callback that reports a section and its new checked state.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.entity.Section;

public interface OnSectionStateChangedListener {
    void onSectionStateChanged(Section section, boolean isChecked);
}
