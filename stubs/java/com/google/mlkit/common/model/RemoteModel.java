// Stand-in for ML Kit's RemoteModel (not the real SDK): a model the RemoteModelManager can hold,
// told apart by its class and name.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    private final String name;

    protected RemoteModel(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((RemoteModel) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
