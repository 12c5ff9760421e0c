// Stand-in for the parkingwang plate keyboard's com.parkingwang.keyboard.OnInputChangedListener: told
// of every change of the plate number, and when it reaches its full length.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted: the number was set by updateNumber/updateNumberLockType, not typed. */
    void onCompleted(String number, boolean isAutoCompleted);
}
