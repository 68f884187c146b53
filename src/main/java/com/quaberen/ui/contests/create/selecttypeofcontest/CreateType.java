/*
 * Immutable value holding an id, a name string resource and a drawable resource, with equals and
 * hashCode over all three fields.
 */
package com.quaberen.ui.contests.create.selecttypeofcontest;

public final class CreateType {
    private final int drawable;
    private final int id;
    private final int name;

    public CreateType(int id, int name, int drawable) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
    }

    public final int getDrawable() {
        return drawable;
    }

    public final int getId() {
        return id;
    }

    public final int getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // All three fields must match here, unlike ContestTypeItem, which compares ids alone.
        return this == other || ((other instanceof CreateType) && this.id == ((CreateType) other).id && this.name == ((CreateType) other).name && this.drawable == ((CreateType) other).drawable);
    }

    @Override
    public int hashCode() {
        // Example: id 1, name 2, drawable 3 gives (1*31+2)*31+3 = 1026; large resource ids simply
        // wrap around in int arithmetic.
        return (((this.id * 31) + this.name) * 31) + this.drawable;
    }

    @Override
    public String toString() {
        return "CreateType(id=" + this.id + ", name=" + this.name + ", drawable=" + this.drawable + ")";
    }
}
