// Stand-in for the Firebase Realtime Database (not served): the value at one path, read into a
// class by its bean properties (or the key its PropertyName gives), as Firebase reads it.
package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DataSnapshot {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new PropertyNames()).create();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        // Gson fills fields directly and can build a class that has no no-argument constructor.
        // Firebase maps through getters, setters and public fields, and throws DatabaseException
        // for a class without such a constructor.
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    /**
     * The key of a field is the PropertyName on its getter or setter, else the field's own name.
     */
    private static final class PropertyNames implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            PropertyName name = field.getAnnotation(PropertyName.class);
            if (name != null) {
                return name.value();
            }
            String property = field.getName();
            String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
            for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
                String methodName = method.getName();
                if (methodName.equals("get" + cap) || methodName.equals("set" + cap) || methodName.equals(property)
                        || (property.startsWith("is") && methodName.equals("set" + property.substring(2)))) {
                    name = method.getAnnotation(PropertyName.class);
                    if (name != null) {
                        return name.value();
                    }
                }
            }
            return property;
        }
    }
}
