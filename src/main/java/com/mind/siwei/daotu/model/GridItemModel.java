package com.mind.siwei.daotu.model;

import java.io.Serializable;

/**
 * One map of the earlier app's list, as its gmodelList.tk holds it.
 */
public class GridItemModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
