/*
 * Re-binds the visible rows of a RecyclerView in place. For each visible position, it checks
 * whether the item is a b.a_2 and the row's holder is a c_2. If both hold, it calls the adapter's
 * public convert method by reflection instead of notifying the adapter.
 */
package com.selretix.bitcoindog.control.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RecycleViewUtils {
	public static void notifyItemRangeChangedVisible(RecyclerView rcy, com.a.a.a.a.a_2 adapter) {
		// Returns early when k() is null or empty.
		if (rcy == null || adapter == null || adapter.k() == null || adapter.k().isEmpty()) {
			return;
		}
		// The layout manager must be a LinearLayoutManager; otherwise this cast throws outside the
		// try.
		LinearLayoutManager lm = (LinearLayoutManager) rcy.getLayoutManager();
		int i = lm.findFirstVisibleItemPosition();
		int last = lm.findLastVisibleItemPosition();
		int index = 0;
		try {
			for (; i <= last; i++) {
				// Positions are shifted down by adapter.l(); with l() of 1, position 0 gives -1
				// and is skipped.
				int pos = i - adapter.l();
				Object o = pos >= 0 ? adapter.k().get(pos) : null;
				if (o != null && o instanceof com.a.a.a.a.b.a_2) {
					// index counts children from the first visible position, so child 0 pairs with
					// the first visible item.
					View v = rcy.getChildAt(index);
					if (v != null) {
						RecyclerView.ViewHolder v2 = rcy.getChildViewHolder(v);
						if (v2 != null && v2 instanceof com.a.a.a.a.c_2) {
							convert(adapter, (com.a.a.a.a.c_2) v2, o);
						}
					}

				}
				// Incremented even for skipped positions, so child index and position stay
				// aligned.
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 通过反射调用适配器的 convert 方法刷新单个条目
	static void convert(com.a.a.a.a.a_2 adapter, com.a.a.a.a.c_2 v2, Object o) {
		Class cls = adapter.getClass();

		try {
			// getMethod finds only a public convert whose parameter types are exactly (c_2,
			// Object); other signatures end in the printed NoSuchMethodException.
			Method method = cls.getMethod("convert", new Class[] { com.a.a.a.a.c_2.class, Object.class });
			method.setAccessible(true);
			method.invoke(adapter, v2, o);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
