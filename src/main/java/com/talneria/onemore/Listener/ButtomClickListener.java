/*
 * Callback for a two-level list, where clicks are reported by group and child position, plus one
 * click with no position.
 */
package com.talneria.onemore.Listener;

public interface ButtomClickListener {
    void okClick(int groupPosition,int childPosition);
    void cancelClick(int groupPosition,int childPosition);
    void otherViewClick();
    void itemClick(int groupPosition);
}
