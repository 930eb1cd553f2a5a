/*
 * Keeps one global table from class names to TypeConverters, filled when the class loads.
 * Parcelable and Serializable are also kept as interface types, so a class that implements one is
 * matched by assignability on its first lookup. Each lookup caches its answer under the queried
 * name, including null when no converter matches; getColumnType and hasConverter both go through
 * getConverter.
 */
package app.db.converter;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ConverterRegistry {

    /**
     * Keyed by Class.getName(), so int.class ("int") and Integer.class ("java.lang.Integer") are
     * separate entries that share one converter instance.
     */
    private static final HashMap<String, TypeConverter> converters = new HashMap<>();

    // Types whose subclasses and implementors are matched by assignability
    private static final ArrayList<Class<?>> interfaceTypes = new ArrayList<>();

    static {
        BooleanConverter booleanConverter = new BooleanConverter();
        register(boolean.class, booleanConverter, false);
        register(Boolean.class, booleanConverter, false);

        ByteArrayConverter byteArrayConverter = new ByteArrayConverter();
        register(byte[].class, byteArrayConverter, false);

        ByteConverter byteConverter = new ByteConverter();
        register(byte.class, byteConverter, false);
        register(Byte.class, byteConverter, false);

        CharacterConverter characterConverter = new CharacterConverter();
        register(char.class, characterConverter, false);
        register(Character.class, characterConverter, false);

        register(java.util.Date.class, new DateConverter(), false);

        DoubleConverter doubleConverter = new DoubleConverter();
        register(double.class, doubleConverter, false);
        register(Double.class, doubleConverter, false);

        FloatConverter floatConverter = new FloatConverter();
        register(float.class, floatConverter, false);
        register(Float.class, floatConverter, false);

        IntegerConverter integerConverter = new IntegerConverter();
        register(int.class, integerConverter, false);
        register(Integer.class, integerConverter, false);

        LongConverter longConverter = new LongConverter();
        register(long.class, longConverter, false);
        register(Long.class, longConverter, false);

        ShortConverter shortConverter = new ShortConverter();
        register(short.class, shortConverter, false);
        register(Short.class, shortConverter, false);

        register(java.sql.Date.class, new SqlDateConverter(), false);

        register(String.class, new StringConverter(), false);

        register(Parcelable.class, new ParcelableConverter(), true);

        // Added after Parcelable, so the reverse scan in getConverter tries Serializable first,
        // and a class implementing both resolves to SerializableConverter.
        register(Serializable.class, new SerializableConverter(), true);
    }

    @SuppressWarnings("unchecked")
    public static TypeConverter getConverter(Class type) {
        String typeName = type.getName();

        // containsKey rather than a null check on get, so a cached null miss returns at once
        // without scanning the interface types again.
        if(converters.containsKey(typeName)) {
            return converters.get(typeName);
        }

        // Most recently registered interface types take precedence; the result (even null) is cached
        TypeConverter converter = null;
        for (int i = interfaceTypes.size() - 1; i >= 0; i--) {
            Class<?> cls = interfaceTypes.get(i);
            if(cls.isAssignableFrom(type)) {
                converter = converters.get(cls.getName());
                break;
            }
        }
        // For example, querying ArrayList stores ArrayList mapped to SerializableConverter, while
        // querying Object stores Object mapped to null.
        converters.put(typeName, converter);
        return converter;
    }

    /**
     * With no converter the column is declared TEXT, so Object yields TEXT while Integer yields
     * INTEGER.
     */
    public static String getColumnType(Class type) {
        TypeConverter converter = getConverter(type);
        if(converter != null) {
            return converter.getSqlType();
        }
        return "TEXT";
    }

    public static boolean hasConverter(Class type) {
        return getConverter(type) != null;
    }

    /**
     * The first entry for a class name wins: a later call for the same type, or for a name already
     * cached as a miss, is ignored, and so is its interface flag.
     */
    public static void register(Class<?> type, TypeConverter converter, boolean isInterfaceType) {
        if(converters.containsKey(type.getName())) {
           return;
        }
        converters.put(type.getName(), converter);
        if(isInterfaceType) {
            interfaceTypes.add(type);
        }
    }
}
