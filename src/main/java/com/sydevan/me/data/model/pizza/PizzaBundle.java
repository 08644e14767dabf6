package com.sydevan.me.data.model.pizza;

import java.util.List;

/**
 * How pizza sizes are shown: one variation per size with its image.
 */
public class PizzaBundle {

    private List<Variation> variations;

    public List<Variation> getVariations() {
        return variations;
    }
}
