package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;

/**
 * One cell of a page of a {@link DrawerTemplate}.
 */
public interface Cell extends Copyable {
}
