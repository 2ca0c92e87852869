/*
 * Wraps one shared, statically configured Jackson ObjectMapper to turn objects into JSON and back,
 * turning any read or write failure into ProcessingException. The mapper writes only non-null
 * values, ignores unknown properties when reading, orders properties alphabetically, and reads and
 * writes fields directly rather than through getters or setters. Values declared as Object are
 * written as a two-element array of class name and value, so they can be rebuilt as that class;
 * lists, sets and maps get the name of a plain collection class instead of their own. Instances
 * keep no state of their own.
 */
package com.amazon.firecard;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerializationHelper {
    /**
     * Built once during class initialization and shared by all instances, so every configuration
     * step finishes before any read or write.
     */
    static final ObjectMapper mapper;
        static  {
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Sort the properties alphabetically.
            objectMapper.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);
            // Only fields are auto-detected, whatever their visibility.
            objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            // Must follow the ALL setting, which would otherwise turn field detection back off.
            objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            mapper = objectMapper;
            JavaType baseType = SimpleType.constructUnsafe(Object.class);
            TypeFactory typeFactory = TypeFactory.defaultInstance();
            // Writes lists, sets and maps with the ids of their plain collection classes
            ClassNameIdResolver classIdToListResolver = new ClassNameIdResolver(baseType, typeFactory) {
                @Override
                public String idFromValue(Object value) {
                    // An unmodifiable or linked list is written with the ArrayList name, so
                    // reading it back yields an ArrayList; classes that are no collection keep
                    // their own name.
                    Class<?> valueClass = value.getClass();
                    if (List.class.isAssignableFrom(valueClass)) {
                        return ArrayList.class.getName();
                    }
                    if (Set.class.isAssignableFrom(valueClass)) {
                        return HashSet.class.getName();
                    }
                    if (Map.class.isAssignableFrom(valueClass)) {
                        return HashMap.class.getName();
                    }
                    return super.idFromValue(value);
                }
            };
            // JAVA_LANG_OBJECT adds type ids only where the declared type is Object, not to every
            // value.
            StdTypeResolverBuilder typeResolverBuilder = new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT);
            // Each typed value becomes [className, value].
            typeResolverBuilder.inclusion(JsonTypeInfo.As.WRAPPER_ARRAY);
            typeResolverBuilder.init(JsonTypeInfo.Id.CLASS, classIdToListResolver);
            objectMapper.setDefaultTyping(typeResolverBuilder);
        }
        public <T> T readObject(String value, Class<T> valueType) throws ProcessingException {
            try {
                return mapper.readValue(value, valueType);
            } catch (IOException | IllegalArgumentException e) {
                // Parse and argument errors both surface as ProcessingException, so callers handle
                // one checked type.
                throw new ProcessingException(e);
            }
        }

        public <T> List<T> readObjectList(String value) throws ProcessingException {
            try {
                // T is erased at runtime, so elements are read as Object and take their class from
                // the written type ids, not from T.
                return mapper.readValue(value, new TypeReference<ArrayList<T>>() {
                });
            } catch (IOException | IllegalArgumentException e) {
                throw new ProcessingException(e);
            }
        }

        public <T> Map<String, T> readObjectMap(String value) throws ProcessingException {
            try {
                return mapper.readValue(value, new TypeReference<HashMap<String, T>>() {
                });
            } catch (IOException | IllegalArgumentException e) {
                throw new ProcessingException(e);
            }
        }

        public String writeObjectAsString(Object value) throws ProcessingException {
            try {
                // Only JsonProcessingException is caught, as it is the checked exception
                // writeValueAsString declares.
                return mapper.writeValueAsString(value);
            } catch (JsonProcessingException e) {
                throw new ProcessingException(e);
            }
        }
    }
