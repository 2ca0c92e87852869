/*
 * Accepts a string only if Integer.parseInt can read it. Failures become a
 * MetricsValidationException naming the key, with the value passed through RuntimeUtils.obscure.
 */
package com.amazon.firecard.utility.metrics;

import com.amazon.firecard.utility.RuntimeUtils;

/**
 * Validates a String can be interpreted as an Integer value.
 */
public class IntegerValidator implements Validator<String> {

    private final String key;

    public IntegerValidator(String key) {
        this.key = key;
    }

    @Override
    public void validate(String value) throws MetricsValidationException {
        try {
            // null, "", "1.5" and out-of-range text such as "3000000000" all throw
            // NumberFormatException here and so fail validation.
            Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            throw new MetricsValidationException(String.format("Key-value pair (%1$s, %2$s) is " +
                    "not of correct type. (type = integer)", key, RuntimeUtils.obscure(value)));
        }
    }

}
