package com.amazon.firecard.template.utils;

import com.amazon.firecard.template.Template;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.jsontype.impl.ClassNameIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.fasterxml.jackson.databind.type.SimpleType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerializationHelper {

    private static ObjectMapper mapper;
    private static ObjectReader templateReader;
    private static MapperProvider mapperProvider;

    /**
     * Retrieves the shared instance of the ObjectMapper. If no mapper is set yet, it is taken from the
     * {@link MapperProvider} registered using {@link SerializationHelper#setMapperProvider(MapperProvider)},
     * or from the default provider if none is registered.
     *
     * @return Shared instance of an ObjectMapper.
     */
    private static ObjectMapper getMapper() {
        synchronized (SerializationHelper.class) {
            if (mapper == null) {
                if (mapperProvider == null) {
                    mapperProvider = new DefaultMapperProvider();
                }
                mapper = mapperProvider.getMapper();
            }

            return mapper;
        }
    }

    private static ObjectReader getTemplateReader() {
        synchronized (SerializationHelper.class) {
            if (templateReader == null) {
                final ObjectMapper sharedMapper = getMapper();
                templateReader = sharedMapper.readerFor(
                        sharedMapper.getTypeFactory().constructCollectionType(List.class, Template.class));
            }
            return templateReader;
        }
    }

    /**
     * Registers the provider of the mapper used for serialization/deserialization.
     * <b>NOTE:</b> this should be called BEFORE any serialization/deserialization occurs, since the
     * provider is only consulted while no mapper has been created yet.
     *
     * @param mapperProvider Provides a Mapper instance to be used.
     */
    public static void setMapperProvider(MapperProvider mapperProvider) {
        synchronized (SerializationHelper.class) {
            SerializationHelper.mapperProvider = mapperProvider;
        }
    }

    /**
     * Replaces the shared mapper used when serializing/deserializing templates and all of their inner parts,
     * and resets the cached template reader.
     *
     * @param sharedMapper Mapper instance to use in place of the singleton internal one.
     * @deprecated Use {@link MapperProvider} instead.
     */
    @Deprecated
    public static void setSharedObjectMapper(final ObjectMapper sharedMapper) {
        synchronized (SerializationHelper.class) {
            mapper = sharedMapper;
            templateReader = null;
        }
    }

    public SerializationHelper() {
    }

    /**
     * @param file InputStream of file text to deserialize.
     * @return List of Template objects contained in file.
     */
    public List<Template> readTemplates(InputStream file) throws ProcessingException {
        try {
            return getTemplateReader().readValue(file);
        } catch (IOException|IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param jsonObject String of object to deserialize.
     * @param cls Class of object to deserialize.
     * @return Object of type cls contained in jsonObject.
     */
    public <T> T readObject(final String jsonObject, final Class<T> cls) throws ProcessingException {
        try {
            return getMapper().readValue(jsonObject, cls);
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param file InputStream of file text to deserialize.
     * @param cls  Class of object to deserialize.
     * @return Object of type cls contained in InputStream.
     */
    public <T> T readObject(final InputStream file, final Class<T> cls) throws ProcessingException {
        try {
            return getMapper().readValue(file, cls);
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param jsonObject String of object to deserialize.
     * @return List of items contained in jsonObject.
     */
    public <T> List<T> readObjectList(final String jsonObject) throws ProcessingException {
        try {
            return getMapper().readValue(jsonObject, new TypeReference<ArrayList<T>>() {});
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param file InputStream of file to deserialize.
     * @return List of items contained in file.
     */
    public <T> List<T> readObjectList(final InputStream file) throws ProcessingException {
        try {
            return getMapper().readValue(file, new TypeReference<ArrayList<T>>() {});
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param jsonObject String of object to deserialize.
     * @return Map of items contained in jsonObject.
     */
    public <T> Map<String, T> readObjectMap(final String jsonObject) throws ProcessingException {
        try {
            return getMapper().readValue(jsonObject, new TypeReference<HashMap<String, T>>() {});
        } catch (IOException | IllegalArgumentException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * @param object Object to serialize.
     * @return String representation of object instance.
     */
    public String writeObjectAsString(final Object object) throws ProcessingException {
        try {
            return getMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new ProcessingException(e);
        }
    }

    /**
     * Provider for an ObjectMapper used to perform (de)serialization of an object.
     */
    public interface MapperProvider {
        ObjectMapper getMapper();
    }

    /**
     * Default provider providing the SerializationHelper's default mapper.
     */
    private static final class DefaultMapperProvider implements MapperProvider {

        private final static ObjectMapper MAPPER;

        static {
            MAPPER = new ObjectMapper();

            MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            MAPPER.configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);

            // turn off all auto detection that by default is on
            MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            // enable it for fields
            MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

            final SimpleType baseType = SimpleType.constructUnsafe(Object.class);
            final ClassNameIdResolver idResolver = new ClassNameIdResolver(
                    baseType, TypeFactory.defaultInstance()) {

                @Override
                public String idFromValue(final Object value) {
                    if (List.class.isAssignableFrom(value.getClass())) {
                        return ArrayList.class.getName();
                    } else if (Set.class.isAssignableFrom(value.getClass())) {
                        return HashSet.class.getName();
                    } else if (Map.class.isAssignableFrom(value.getClass())) {
                        return HashMap.class.getName();
                    } else {
                        return super.idFromValue(value);
                    }
                }
            };

            final StdTypeResolverBuilder builder = new ObjectMapper.DefaultTypeResolverBuilder(
                    ObjectMapper.DefaultTyping.JAVA_LANG_OBJECT);
            builder.inclusion(JsonTypeInfo.As.WRAPPER_ARRAY);
            builder.init(JsonTypeInfo.Id.CLASS, idResolver);
            MAPPER.setDefaultTyping(builder);
        }

        @Override
        public ObjectMapper getMapper() {
            return MAPPER;
        }

    }

}
