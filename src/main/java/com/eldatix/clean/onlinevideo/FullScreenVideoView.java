/*
 * A VideoView that always takes the width from the spec. Its height is width times the scale given
 * to setMeasure, or the spec's height while that scale is not positive.
 */
package com.eldatix.clean.onlinevideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
	private int width;
	private int height;
	private float scale;
	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	public void setMeasure(float scale){
		this.scale = scale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		height = View.MeasureSpec.getSize(heightMeasureSpec);
		// For example, width 1080 with scale 0.5625 gives (int) 607.5, which is 607. The default
		// scale of 0 keeps the spec height.
		setMeasuredDimension(width,scale>0 ? (int) (width*scale) : height);
	}
}
