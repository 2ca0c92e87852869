/*
 * Holds a version as a list of integer components, parsed from dotted text or given directly, and
 * compares versions component by component; subversion slices out a range as a new instance.
 */
package com.amazon.firecard.utility;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NumericVersion implements Comparable<NumericVersion> {

    private final List<Integer> versionParts;

    public NumericVersion(int ... version) {
        versionParts = new ArrayList<>(version.length);
        for (int versionPart : version) {
            versionParts.add(versionPart);
        }
    }

    public NumericVersion(String versionString) throws NumberFormatException {
        // A part that is empty or non-numeric, as in "1..2" or "1.a", makes parseInt throw
        // NumberFormatException; split drops trailing empty parts, so "1.2." parses as 1.2.
        String[] parts = versionString.split("\\.");
        versionParts = new ArrayList<>(parts.length);
        for (String part : parts) {
            versionParts.add(Integer.parseInt(part));
        }
    }

    private NumericVersion(List<Integer> versions) {
        // Copies the list so that a subList view passed in by subversion is not kept tied to the
        // source.
        versionParts = new ArrayList<>(versions);
    }

    public int get(int index) throws IndexOutOfBoundsException {
        return versionParts.get(index);
    }

    public int length() {
        return versionParts.size();
    }

    @NonNull
    public NumericVersion subversion(int startIndex, int endIndex) {
        if (endIndex > length()) {
            endIndex = length();
        }

        List<Integer> versionSublist;
        if (startIndex >= endIndex) {
            versionSublist = Collections.emptyList();
        } else {
            versionSublist = versionParts.subList(startIndex, endIndex);
        }

        return new NumericVersion(versionSublist);
    }

    public String toDottedString() {
        return TextUtils.join(".", versionParts);
    }

    @Override
    public int compareTo(@NonNull NumericVersion other) {
        for (int i = 0; i < Math.min(versionParts.size(), other.versionParts.size()); i++) {
            int componentDelta = versionParts.get(i) - other.versionParts.get(i);
            if (0 != componentDelta) {
                return componentDelta;
            }
        }

        // When the shared components are equal the shorter version sorts first, so 1.2 is below
        // 1.2.0.
        return versionParts.size() - other.versionParts.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NumericVersion that = (NumericVersion)obj;
        return Objects.equals(versionParts, that.versionParts);
    }

    @Override
    public int hashCode() {
        return versionParts != null ? versionParts.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + toDottedString() + ")";
    }

}
