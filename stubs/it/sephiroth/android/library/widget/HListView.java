package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * Replacement for the HListView library's list: one child per adapter item in a row, rebuilt when
 * the adapter's data changes; a click on a child is passed to the item click listener; a sideways
 * drag scrolls the row.
 */
public class HListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HListView(Context context) {
		super(context);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(new ItemClick(i));
			addView(child);
		}
	}

	private float lastX;
	private boolean dragging;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return drag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		drag(event);
		return true;
	}

	/** Scrolls the row along a sideways drag, within its children; true while dragging. */
	private boolean drag(MotionEvent event) {
		float x = event.getX();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = x;
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(x - lastX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging && getChildCount() > 0) {
				int max = Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x))), 0);
				lastX = x;
			}
		}
		return dragging;
	}

	private class ItemClick implements View.OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(HListView.this, v, position,
						adapter.getItemId(position));
			}
		}
	}
}
