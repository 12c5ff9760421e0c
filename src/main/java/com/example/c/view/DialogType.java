/*
 * Integer dialog kinds, plus a Type marker annotation that is dropped after compilation.
 */
package com.example.c.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {
    int DEFAULT = 0;
    int INPUT = 1;
    int COUNT = 2;

    int NO_TITLE = 3;
    int BOTTOM_IN = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
