/*
 * Reports a click on a part, passing its id and list position.
 */
package com.example.c.utils.inface;

public interface RepairPartCallback {
    void onClickPart(int partId,int position);
}
