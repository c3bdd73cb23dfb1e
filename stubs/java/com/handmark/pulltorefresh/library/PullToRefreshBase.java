// Stands in for Android-PullToRefresh's PullToRefreshBase: a plain stand-in, written from the app's
// calls. A LinearLayout around a refreshable view: a drag of more than 64dp away from the start,
// begun and ended while the view is scrolled to its start, calls the refresh listener (unless the
// mode is DISABLED). BottomReched() is the hook a subclass gets when the view reaches its end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	public enum Mode
	{
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View>
	{
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private float downX = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public void setOnRefreshListener(OnRefreshListener<T> listener)
	{
		onRefreshListener = listener;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
	}

	/** The stand-in shows no refresh indicator, so there is nothing to close. */
	public void onRefreshComplete()
	{
	}

	public void BottomReched()
	{
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean atStart = refreshableView.getScrollX() == 0;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = atStart ? event.getX() : -1;
		}
		else if (event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			float pulled = event.getX() - downX;
			if (downX >= 0 && atStart && mode != Mode.DISABLED && onRefreshListener != null
					&& pulled > 64 * getResources().getDisplayMetrics().density)
				onRefreshListener.onRefresh(this);
			downX = -1;
		}
		return super.dispatchTouchEvent(event);
	}
}
