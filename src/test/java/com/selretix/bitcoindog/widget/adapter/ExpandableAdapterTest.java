/*
 * Exercises ExpandableAdapter's flat-position mapping with two groups, A with two children and B
 * with three, through a minimal subclass that records in fields what each bind call receives.
 * Selection is changed once by setSelected and once by clicking a bound group row, and each time
 * the item count, view types and bound data are checked.
 */
package com.selretix.bitcoindog.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Flat positions map to group rows and, under the selected group only, to its children. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ExpandableAdapter.ExpandableItem exchangeA = () -> Arrays.asList("a1", "a2");
    private final ExpandableAdapter.ExpandableItem exchangeB = () -> Arrays.asList("b1", "b2", "b3");
    private final List<ExpandableAdapter.ExpandableItem> groups = Arrays.asList(exchangeA, exchangeB);
    /**
     * Written by the bind callbacks so the assertions can see what the adapter passed;
     * expandChanged stays null until onExpandChanged runs.
     */
    private Object boundItem;
    private Object boundChild;
    private Boolean expandChanged;

    private final ExpandableAdapter adapter = new ExpandableAdapter() {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public ExpandableItem getItem(int groupPosition) {
            return groups.get(groupPosition);
        }

        // Each group row gets a holder from groupHolder, so clicks on it report through
        // onExpandChanged.
        @Override
        public ExpandableGroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            return groupHolder();
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }

        @Override
        public void onBindGroupViewHolder(ExpandableGroupHolder holder, ExpandableItem item, boolean expanded) {
            boundItem = item;
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, ExpandableItem item, Object childData) {
            boundItem = item;
            boundChild = childData;
        }
    };

    private ExpandableAdapter.ExpandableGroupHolder groupHolder() {
        return new ExpandableAdapter.ExpandableGroupHolder(new View(context)) {
            @Override
            protected void onExpandChanged(RecyclerView.Adapter adapter, boolean expanded) {
                expandChanged = expanded;
            }
        };
    }

    @Test
    public void mapsGroupAndChildPositions() {
        // With nothing selected only the two group rows exist.
        assertEquals(2, adapter.getItemCount());

        adapter.setSelected(exchangeB);
        // Selecting B adds its three children: A, B, b1, b2, b3, so 2 + 3 = 5.
        assertEquals(5, adapter.getItemCount());
        int group = adapter.getItemViewType(0);
        assertEquals(group, adapter.getItemViewType(1));
        assertTrue(adapter.getItemViewType(2) != group);
        // Position 3 is the second child under B at position 1, so 3 - 1 - 1 = 1 picks b2; the
        // null parent is fine because the overrides here ignore it.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(null, adapter.getItemViewType(3)), 3);
        assertSame(exchangeB, boundItem);
        assertEquals("b2", boundChild);

        // A tap on group A expands it and closes B: A, a1, a2, B.
        ExpandableAdapter.ExpandableGroupHolder holder = groupHolder();
        // Binding position 0 ties this holder to group A, which the click below then expands.
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertTrue(expandChanged);
        assertSame(exchangeA, adapter.getSelected());
        assertEquals(4, adapter.getItemCount());
        adapter.onBindViewHolder(adapter.onCreateViewHolder(null, adapter.getItemViewType(2)), 2);
        assertEquals("a2", boundChild);
        // After A opens, B has moved from position 1 to 3 and is bound as a group again.
        adapter.onBindViewHolder(groupHolder(), 3);
        assertSame(exchangeB, boundItem);
    }
}
