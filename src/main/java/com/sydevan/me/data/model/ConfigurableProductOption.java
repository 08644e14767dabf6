package com.sydevan.me.data.model;

import java.util.List;

/**
 * A group of choices of a product, e.g. its sizes.
 */
public class ConfigurableProductOption {

    private List<Option> options;

    public List<Option> getOptions() {
        return options;
    }
}
