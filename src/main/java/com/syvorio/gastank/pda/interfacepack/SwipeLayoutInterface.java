/*
 * Contract to read a SwipeLayout status and to open or close the layout.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.view.drag.SwipeLayout;

public interface SwipeLayoutInterface {
    SwipeLayout.Status getCurrentStatus();
    void close();
    void open();
}
