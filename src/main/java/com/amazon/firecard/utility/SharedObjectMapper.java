/*
 * Builds a single Jackson ObjectMapper in a static initializer and hands out that same instance to
 * every caller. The mapper serializes fields only, omits nulls and sorts properties by name. When
 * reading, it ignores unknown properties. It records class names for values held in Object-typed
 * properties, and records collections under their common default implementations.
 */
package com.amazon.firecard.utility;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds a single, shared and preconfigured {@link ObjectMapper}.
 */
public final class SharedObjectMapper {
    private static final ObjectMapper MAPPER;

    static {
        // Note: Setting any of the configuration features MUST take place during mapper construction!
        MAPPER = new ObjectMapper();

        // Null fields are left out of the output instead of being written as null.
        MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Alphabetical order makes the serialized property order independent of field declaration
        // order.
        MAPPER.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);

        // All auto-detection is turned off and then fields of any visibility are turned back on.
        // As a result, getters and setters are ignored and private fields are read and written
        // directly.
        MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

        // Writes class name type ids, mapping lists, sets and maps to their default
        // implementations (ArrayList, HashSet, HashMap).
        ClassNameIdResolver resolver = new ClassNameIdResolver(SimpleType.constructUnsafe(Object.class),
                TypeFactory.defaultInstance()) {
            @Override
            public String idFromValue(final Object value) {
                // Any List, Set or Map is named as ArrayList, HashSet or HashMap. For example, an
                // unmodifiable list is written under java.util.ArrayList and read back as a
                // mutable ArrayList.
                final Class<?> type = value.getClass();

                if (List.class.isAssignableFrom(type)) {
                    return ArrayList.class.getName();
                }

                if (Set.class.isAssignableFrom(type)) {
                    return HashSet.class.getName();
                }

                if (Map.class.isAssignableFrom(type)) {
                    return HashMap.class.getName();
                }

                return super.idFromValue(value);
            }
        };

        // JAVA_LANG_OBJECT adds type ids only to properties declared as Object. WRAPPER_ARRAY
        // writes each such value as a two-element array: the class name, then the value.
        StdTypeResolverBuilder typer = new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT);
        typer.inclusion(JsonTypeInfo.As.WRAPPER_ARRAY);
        typer.init(JsonTypeInfo.Id.CLASS, resolver);
        MAPPER.setDefaultTyping(typer);
    }

    /**
     * The shared mapper.
     *
     * @return mapper
     */
    public static ObjectMapper instance() {
        return MAPPER;
    }

    private SharedObjectMapper() {
        super();
    }
}
