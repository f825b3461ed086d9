/*
 * Declares one method that gives an array of class names for a Context.
 */
package com.lorrodex.videos;

import android.content.Context;

public interface ClassNameSource {

    public String[] getClassNamesArray(Context context);
}
