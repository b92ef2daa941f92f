/*
 * Concatenates float arrays in list order into one new array; for example, [1,2] and [3,4,5] give
 * [1,2,3,4,5], and an empty list gives a zero-length array.
 */
package com.mivoza.androidutil;

import java.util.ArrayList;

public final class Organize {
    private Organize() {}

    public static float[] compactArrays(ArrayList<float[]> arrays) {
        int totalLength = 0;
        for (float[] component : arrays) {
            totalLength += component.length;
        }
        float[] data = new float[totalLength];
        int index = 0;
        for (float[] component : arrays) {
            int componentLength = component.length;
            System.arraycopy(component, 0, data, index, componentLength);
            index += componentLength;
        }
        return data;
    }
}
