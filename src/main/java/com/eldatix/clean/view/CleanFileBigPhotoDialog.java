/*
 * Shows a list of image files full-screen in a swipeable pager and lets the user delete the
 * visible one. show(infos, cur) keeps the caller's list, finds cur's index, wires the views and
 * adapter, then shows the dialog. Scrolling calls pageChange, which records currentPosition and
 * writes an "n/total" title. Deleting removes the current item from that same list, hands it to
 * the DeleteCallback and rebuilds the pages, optionally after a confirmation dialog; the dialog
 * closes itself once the list is empty.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.Iterator;
import java.util.List;

public class CleanFileBigPhotoDialog extends Dialog implements View.OnClickListener{
	
	
	private Context mContext;
	private ViewPager mVp_photo_dialog;
	private LinearLayout mLl_photo_dialog_delete;
	private TextView mTv_photo_dialog_title_text;
	private RelativeLayout mRl_photo_dialog_back;
	private int currentPosition;
	private PhotoPagerAdapter mAdapter;
	private CleanWxDeleteDialog mDialogInner;
	/**
	 * Same list object the caller passed to show, so removals made here are visible to the caller.
	 */
	List<CleanRecentFileContentInfo> InnerImages;
	/**
	 * Index of the image to open first; show counts it upward from its current value, so it must
	 * be 0 before each show.
	 */
	int InnerPosition = 0;
	CleanRecentFileContentInfo curInfo = null;
	/**
	 * When true, the delete button asks for confirmation through CleanWxDeleteDialog before
	 * deleting.
	 */
	boolean showDeleteDialog = false;
	DeleteCallback mIDelete;
	
	public CleanFileBigPhotoDialog(Context context,  DeleteCallback iDelete) {
		super(context, R.style.BigImageView_style);
		setContentView(R.layout.clean_file_big_photo_dialog);
		setCanceledOnTouchOutside(false);
		getWindow().setWindowAnimations(R.style.SlideInRightDialogAnimation);
		mContext = context;
		mIDelete = iDelete;
	}
	
	/**
	 * Counts the entries before the first one equal to cur; e.g. with five images and cur third,
	 * InnerPosition becomes 2 and the pager opens there. If cur is absent, the count ends equal to
	 * the list size. The Activity cast below requires the dialog to be built with an Activity
	 * context.
	 */
	public void show(List<CleanRecentFileContentInfo> infos, CleanRecentFileContentInfo cur){
		InnerImages = infos;
		curInfo = cur;
		if(InnerImages != null && InnerImages.size() > 0 ){
			Iterator<CleanRecentFileContentInfo> iterator = infos.iterator();
			while(iterator.hasNext()){
				CleanRecentFileContentInfo inner = iterator.next();
				if (inner.equals(cur)){
					break;
				}else{
					InnerPosition++;
				}
			}
		}
		initView();
		initData();
		AppUtil.setStatuBarState((Activity) mContext,CleanFileBigPhotoDialog.this,"big",true, com.seldeno.next.R.color.white);
		show();
	}
	
	private void initView() {
		mRl_photo_dialog_back = (RelativeLayout)findViewById(R.id.rl_photo_dialog_back);
		mLl_photo_dialog_delete = (LinearLayout)findViewById(R.id.ll_photo_dialog_delete);
		mTv_photo_dialog_title_text = (TextView)findViewById(R.id.tv_photo_dialog_title_text);
		mVp_photo_dialog = (ViewPager)findViewById(R.id.vp_photo_dialog);
		 mRl_photo_dialog_back.setOnClickListener(this);
		 mLl_photo_dialog_delete.setOnClickListener(this);
	}

	private void initData() {
		mAdapter = new PhotoPagerAdapter();
		mVp_photo_dialog.setAdapter(mAdapter);
		mVp_photo_dialog.setCurrentItem(+InnerPosition);
		// pageChange runs on every scroll callback and reads the pager's current item each time.
		mVp_photo_dialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				pageChange();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mAdapter.notifyDataSetChanged();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_photo_dialog_delete:
				// With confirmation on, deletion happens only in the inner dialog's sure callback.
				if(showDeleteDialog){
					showDeleteDialog();
					return;
				}
				startDelete();
			  break;
			case R.id.rl_photo_dialog_back:
				dismiss();
			  break;

			default:
			  break;
		}
		
	}
	
	
	private void showDeleteDialog() {
		// The confirmation dialog is built once and reused; later calls only reset its message,
		// which always reports one picture.
		if(mDialogInner == null ){
			mDialogInner = new CleanWxDeleteDialog(mContext, new CleanWxDeleteDialog.DialogListener() {
				@Override
				public void sure() {
					startDelete();
					mDialogInner.dismiss();
				}

				@Override
				public void cancel() {
					mDialogInner.dismiss();
				}
			});
			mDialogInner.setDialogTitle(mContext.getString(R.string.delete_pic));
			mDialogInner.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), "1"));
			mDialogInner.setBtnSureText(mContext.getString(R.string.clean_delete));
			mDialogInner.setCanceledOnTouchOutside(true);
		}else{
			mDialogInner.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), "1"));
		}
		mDialogInner.show();
	}
	
	
	/**
	 * 调用外部的删除操作
	 */
	private void startDelete() {
		// The size check keeps get from failing if currentPosition points past the list's end. The
		// item leaves the list before the callback and the refresh, so the rebuilt pages and the
		// title already count the new size.
		if(mIDelete != null && InnerImages != null && InnerImages.size() > 0 && InnerImages.size() >currentPosition ){
			CleanRecentFileContentInfo cur = InnerImages.get(currentPosition);
			InnerImages.remove(cur);
			mIDelete.delete(cur);
			refreshAdapter();
			if(InnerImages.size() == 0){
				dismiss();
			}
		}
	}

	
	
	/**
	 * Does nothing on an empty list, so the title keeps its last text when the final image is
	 * deleted.
	 */
	private void pageChange() {
		if(InnerImages != null && InnerImages.size() > 0){
			currentPosition = mVp_photo_dialog.getCurrentItem();
			mTv_photo_dialog_title_text.setText((currentPosition + 1) + "/" + InnerImages.size());
		}
	}
	
	
    private class PhotoPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			
			return InnerImages == null ? 0 : InnerImages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		 public Object instantiateItem(ViewGroup container, int position) {
			 // Refreshes the title whenever a page is created, including the pages rebuilt after
			 // each refresh.
			 pageChange();
			 ImageView imageView = new ImageView(mContext);
		     imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		     imageView.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		     ImageHelper.displayImageWithNoDefalutPicIdWithFail(imageView, "file://" + InnerImages.get(position).getFileUrl(), mContext);
 	         container.addView(imageView);
			 return imageView;
			 
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and recreate every page on
			// notifyDataSetChanged, so later pages shift into place after a removal instead of
			// showing stale views.
			return POSITION_NONE;
		}
	}


	
	@Override
	public void dismiss() {
		// Resets the start index, because show adds to whatever value InnerPosition already holds.
		InnerPosition = 0;
		super.dismiss();
	}
	
	
	
	
	/**
	 * 设置删除前是否弹出确认对话框
	 * 
	 * @param show
	 */
	public void setShowDeleteDialog(boolean show) {
		showDeleteDialog = show;
 
	}
	
	
	/**
	 * 刷新内容，以及刷新标题
	 */
	public void refreshAdapter() {
		if(mAdapter != null ){
			mAdapter.notifyDataSetChanged();
			pageChange();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode,  KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


}
