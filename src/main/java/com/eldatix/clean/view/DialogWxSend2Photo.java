/*
 * Shows a progress dialog while it copies a list of files into a save folder on a background
 * thread. show() resets the counters and posts message 1, and the handler then calls startSend().
 * The worker runs sendFile() for each item, increments currentNumber and posts message 2 to
 * refresh the bar and text, then posts message 3 when the loop ends. Message 3 shows a success or
 * failure toast, calls the listener and dismisses the dialog, unless the cancel button has already
 * set the shared cancelled flag. setSavePath, and setThreadPool if a pool is wanted, must be
 * called before show().
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.StrorageUtil;
import com.seldeno.next.common.compressorutils.FileUtil;
import com.eldatix.clean.feature.commonui.R;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class DialogWxSend2Photo<T extends DialogWxSend2Photo.DialogWxSend2PhotoInfo> extends Dialog implements View.OnClickListener{

	private TextView mTv_dialog_title;
    private TextView mTv_dialog_top_content;
	private Button btn_cancle;
	private final ProgressBar mProgressBar;
	private final LinearLayout mLl_btn;

    private Context mContext;
    
    private DialogListener dialogListener;
    
    /**
     * Callbacks to the caller. cancel() runs when the cancel button is pressed, just before
     * dismiss. dialogDoFinish receives the isChecked flag given to show() once a run ends without
     * being cancelled.
     */
    public interface DialogListener {
		public void dialogDoFinish(boolean isChecked);
		public void cancel();
	}

	public DialogWxSend2Photo(Context context,DialogListener mDialogListener) {
        super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.dialog_one_btn_pb);

		mContext = context;
        allSuccess=true;
        dialogListener = mDialogListener;
        
		mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		mTv_dialog_top_content = ((TextView) findViewById(R.id.tv_dialog_top_content));
		btn_cancle = ((Button) findViewById(R.id.btn_cancle));
		mProgressBar = ((ProgressBar) findViewById(R.id.myProgressBar));

		mLl_btn = ((LinearLayout) findViewById(R.id.ll_btn_cancel));
		btn_cancle.setOnClickListener(this);
	}


    public void setDialogTitle(String title){
        if (!TextUtils.isEmpty(title)){

            mTv_dialog_title.setText(title);
        }
    }

	public void setDialogContent(String content){
		if (!TextUtils.isEmpty(content)){
			mTv_dialog_top_content.setText(content);
		}
	}

	/**
	 * Items to copy only supply their source path. sendFile skips items that are null or have an
	 * empty path.
	 */
	public interface DialogWxSend2PhotoInfo{
        public String getFilePath();
    }
    /**
     * What-code for progress posted through startDeleteFile, kept apart from codes 1 to 3, which
     * the copy run uses.
     */
    public static final int MESPROGRESS = 9;
	List<T> deleteLists;
	private ExecutorService threadPool;

	/**
	 * Optional. With no pool, each run gets its own new thread.
	 */
	public void setThreadPool(ExecutorService servicePool){
		threadPool=servicePool;
	}

	private String savePath;
	/**
	 * The value is appended directly to the storage root in sendFile, so it must carry its own
	 * leading separator; "/Exports" gives "<root>/Exports".
	 */
	public void setSavePath(String savePath){
		this.savePath=savePath;
	}
	public void setBtnShow(boolean state) {
		if (state){
			mLl_btn.setVisibility(View.VISIBLE);
		} else {
			mLl_btn.setVisibility(View.GONE);
		}
	}




	/**
	 * A null or empty list posts nothing, so the dialog opens with no copy and no finish callback.
	 * isChecked is only stored and handed back through dialogDoFinish.
	 */
	public void show(List<T> mDeleteLists, boolean isChecked) {
		currentNumber=0;
		allSuccess=true;
		cancelled=false;
		deleteLists = mDeleteLists;
        this.isChecked=isChecked;
		if (deleteLists != null && deleteLists.size() > 0) {
			totalSize = deleteLists.size();
			mProgressBar.setMax(totalSize);
			mProgressBar.setProgress(0);
			mHandler.sendEmptyMessage(1);

		}
		show();
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancle) {
			// Stops the worker before its next file, though the file in progress still completes.
			// It also makes the handler drop message 3, so dialogDoFinish is not called.
			cancelled=true;
			if (dialogListener!=null) {
				dialogListener.cancel();
			}
			dismiss();
		}
	}

	private int totalSize = 0;
	private int currentNumber = 0;
	
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				startSend();
				break;
			}
			case 2: {
				mProgressBar.setProgress(currentNumber);
				// After the third of ten items the text reads "(3 / 10)".
				mTv_dialog_top_content.setText("正在导出第("+(currentNumber)+" / "+totalSize+")个,请稍等...  ");
				break;
			}
            case 3: {
                if (cancelled) {
                    break;
                }
                if (allSuccess){
                    Toast.makeText(mContext,"文件已保存至 "+savePath+" ",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext,"文件保存失败 ",Toast.LENGTH_SHORT).show();
                }
                if (dialogListener!=null) {
                    dialogListener.dialogDoFinish(isChecked);
                }
                // Blocks the handler's thread for 500 ms before closing. Other messages to this
                // handler wait during that time.
                SystemClock.sleep(500);
                dismiss();
                break;
            }
			case MESPROGRESS: {
				int max = mProgressBar.getMax();
				int progress = (Integer) msg.obj;
				mProgressBar.setProgress(progress);
				break;
			}
		}
		};
	};

    private boolean isChecked;
    /**
     * Written by onClick on the UI side and read by the worker on every iteration, hence volatile.
     */
    private volatile boolean cancelled;
    private void startSend() {

    	Runnable sendRunnable=new Runnable() {
            @Override
            public void run() {

            	// Items with a null or empty path still advance currentNumber, so a full run
            	// always brings the bar to totalSize.
            	for (int i = 0; i < deleteLists.size() && !cancelled; i++) {
            		sendFile(deleteLists.get(i),savePath);
            		currentNumber++;
            		mHandler.sendEmptyMessage(2);
            	}
				// Sent even after a cancel; case 3 then ignores it.
				mHandler.sendEmptyMessage(3);
            }
        };

        if (threadPool==null){
            new Thread(sendRunnable).start();
        }else{
            threadPool.execute(sendRunnable);
        }
	}


	/**
	 * Sets the bar's max at once and its progress 300 ms later through MESPROGRESS. Does not touch
	 * the copy run's counters.
	 */
	public void startDeleteFile(int currentSize, final int progress) {
		mProgressBar.setMax(currentSize);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.obj = progress;
				msg.what = MESPROGRESS;
				mHandler.sendMessage(msg);
			}
		},300);
	}

	/**
	 * Reset to true by each show() and latched false once any copy reports failure; a later
	 * success cannot set it back.
	 */
	private boolean allSuccess;
	public void sendFile(T file, String savePath) {
		if (file != null && !TextUtils.isEmpty(file.getFilePath())) {
        	String saveFile;
        	// The root is external storage when a card is present, otherwise the app's private
        	// files directory.
        	if (StrorageUtil.haveSDCard()) {
				 saveFile = Environment.getExternalStorageDirectory().getAbsolutePath()+ savePath;
			}else{
				saveFile=getContext().getFilesDir().getAbsolutePath()+ savePath;
			}
			boolean isSuccess = FileUtil.copyFile2FileVideoAndPic(getContext(),file.getFilePath(), saveFile,"",false);
			if (allSuccess) {
				allSuccess=isSuccess;
			}
		}
    }
}
