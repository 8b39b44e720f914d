// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x entity.MultiItemEntity (obfuscated com.a.a.a.a.b.a_2).
package com.a.a.a.a.b;

public interface a_2 {
    /** getItemType() */
    int a();
}
