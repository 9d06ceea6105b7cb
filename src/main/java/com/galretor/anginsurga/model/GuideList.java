/*
 * Holds one guide's title and description, with value equality on both fields, so a freshly built
 * GuideList with the same text matches a stored one.
 */
package com.galretor.anginsurga.model;

import java.util.Objects;

/**
 * One guide item, stored by SharedPreference as part of a Gson json array.
 */
public class GuideList {
    private String title;
    private String description;

    public GuideList(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GuideList)) return false;
        GuideList other = (GuideList) o;
        // Objects.equals lets two items with null fields still compare equal.
        return Objects.equals(title, other.title) && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, description);
    }
}
