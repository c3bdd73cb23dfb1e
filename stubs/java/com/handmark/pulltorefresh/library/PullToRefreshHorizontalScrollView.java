// Stands in for Android-PullToRefresh's PullToRefreshHorizontalScrollView: a plain stand-in,
// written from the app's calls. It wraps a HorizontalScrollView, moves its XML children into it
// (in one horizontal LinearLayout, so findViewById still finds them) and calls BottomReched() when
// a scroll reaches the end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PullToRefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollView>
{
	public PullToRefreshHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected HorizontalScrollView createRefreshableView(Context context, AttributeSet attrs)
	{
		return new HorizontalScrollView(context)
		{
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt)
			{
				super.onScrollChanged(l, t, oldl, oldt);
				View content = getChildAt(0);
				if (content != null && l > oldl && l + getWidth() >= content.getRight())
					BottomReched();
			}
		};
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		HorizontalScrollView scrollView = (HorizontalScrollView) getChildAt(0);
		LinearLayout content = new LinearLayout(getContext());
		while (getChildCount() > 1)
		{
			View child = getChildAt(1);
			removeViewAt(1);
			content.addView(child);
		}
		scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
