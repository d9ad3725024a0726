/*
 * Shows dialog_residue as a full-screen dialog with a translucent status bar. The apply button and
 * the back key both dismiss it and report CLEAN_RESIDUE_DIALOG_CLOSE, so either way of closing is
 * counted the same.
 */
package com.eldatix.clean.residue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.eldatix.clean.umeng.UmengEventReporter;
import com.eldatix.toutiao.R;

public class CleanResidueDialog extends Dialog{

    public CleanResidueDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_residue);
        // Applied after setContentView so the window fills the screen regardless of the layout's
        // own size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanResidueDialog.this.dismiss();
                UmengEventReporter.onEvent(getContext(), UmengEventReporter.CLEAN_RESIDUE_DIALOG_CLOSE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls dismiss directly instead of the default back behaviour, so the close event is
        // reported here too.
        dismiss();
        UmengEventReporter.onEvent(getContext(), UmengEventReporter.CLEAN_RESIDUE_DIALOG_CLOSE);
    }
}
