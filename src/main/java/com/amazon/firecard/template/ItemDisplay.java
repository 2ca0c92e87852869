package com.amazon.firecard.template;

import java.util.List;

/**
 * A template that shows a list of items.
 *
 * @param <I> the type of the items
 */
public interface ItemDisplay<I extends Item> {

    List<I> getItems();
}
