/*
 * Writes one bean property as a JSON key and value. The constructor reads the bean type's JsonType
 * annotation and the field's JsonField annotation once to fix enum mode, the circular-reference
 * opt-out, the format, the feature mask and null filtering. writePrefix emits the key, then
 * writeValue emits the value; getPropertyValue and getValueOrNull read the value beforehand.
 * writeValue picks a ValueWriter on its first call, based on that call's runtime class, and reuses
 * it while later values have the same class. Instances sort by their FieldInfo.
 */
package com.alipay.internal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class FieldSerializer implements Comparable<FieldSerializer> {

    /**
     * True when any feature in the field's JsonField annotation has a bit inside
     * SerializerFeature.WRITE_NULL_FEATURES.
     */
    protected final boolean         unwrapped;

    public final FieldInfo          field;

    /**
     * Key text for unquoted field names, built lazily by writePrefix and then reused.
     */
    private String                  label;

    /**
     * Pattern taken from the JsonField annotation, or null when it is absent or blank. It is used
     * for Date fields and for the double and float writers.
     */
    private String                  format;

    /**
     * Bit mask of the JsonField annotation's features, 0 when there is no annotation. It is
     * consulted only when a null value is written.
     */
    protected int                   features;

    protected ObjectWriterContext   context;

    /**
     * Double-quoted key plus colon, built once in the constructor; for a field named age it is the
     * text "age": with the quotes.
     */
    private final String            keyPrefix;

    /**
     * These enum and circular-reference flags are collected from both the JsonType and the
     * JsonField annotation. Once either source sets a flag, it stays true.
     */
    protected boolean               enumUsingToString = false;
    protected boolean               writeEnumUsingName = false;

    protected boolean               disableCircularRef = false;

    /**
     * Single-quoted key, built lazily by writePrefix and then reused.
     */
    private String                  name;

    /**
     * The writer chosen on the first writeValue call, together with the class it was chosen for.
     * It is never reset afterwards.
     */
    private SerializerHolder        valueSerializer;
    /**
     * Set when the annotation names a serializeUsing class. That writer then handles every value,
     * whatever its runtime class.
     */
    protected boolean               serializeUsing    = false;
    /**
     * When true, getValueOrNull returns null for any value that TypeUtils.shouldFilterValue
     * rejects.
     */
    protected boolean               filterNulls       = false;

    public FieldSerializer(Class<?> beanType, FieldInfo fieldInfo){
        this.field = fieldInfo;
        this.context = new ObjectWriterContext(beanType, fieldInfo);

        // Class-level enum flags apply only to enum fields. The field annotation below can add
        // flags but never clears them.
        if (beanType != null && fieldInfo.isEnum) {
            final JsonType annotation = beanType.getAnnotation(JsonType.class);
            if (annotation != null) {
                SerializerFeature[] features = annotation.serialzeFeatures();
                for (SerializerFeature feature : features) {
                    if (feature == SerializerFeature.WriteEnumUsingToString) {
                        this.enumUsingToString = true;
                    } else if (feature == SerializerFeature.WriteEnumUsingName) {
                        this.writeEnumUsingName = true;
                    } else if (feature == SerializerFeature.DisableCircularReferenceDetect) {
                        this.disableCircularRef = true;
                    }
                }
            }
        }

        fieldInfo.prepare();
        keyPrefix = "\"" + fieldInfo.name + "\":";

        {
            boolean unwrapped = false;

            final JsonField annotation = fieldInfo.getAnnotation();
            if (annotation != null) {
                SerializerFeature[] all = annotation.serialzeFeatures();
                for (SerializerFeature feature : all) {
                    // One feature with any WRITE_NULL_FEATURES bit is enough, which is why the
                    // loop breaks.
                    if ((feature.getMask() & SerializerFeature.WRITE_NULL_FEATURES) != 0) {
                        unwrapped = true;
                        break;
                    }
                }

                format = annotation.format();
                // A format of only whitespace counts as none, so later null checks on format cover
                // both the absent and the blank case.
                if (format.trim().length() == 0) {
                    format = null;
                }

                for (SerializerFeature feature : annotation.serialzeFeatures()) {
                    if (feature == SerializerFeature.WriteEnumUsingToString) {
                        this.enumUsingToString = true;
                    } else if (feature == SerializerFeature.WriteEnumUsingName) {
                        this.writeEnumUsingName = true;
                    } else if (feature == SerializerFeature.DisableCircularReferenceDetect) {
                        this.disableCircularRef = true;
                    }
                }
                this.features = SerializerFeature.toMask(annotation.serialzeFeatures());
            }

            this.unwrapped = unwrapped;
        }

        filterNulls = TypeUtils.requiresValueFilter(fieldInfo.member);
    }

    @Override
    public int compareTo(FieldSerializer o) {
        return this.field.compareTo(o.field);
    }

    public Object getPropertyValue(Object object) throws InvocationTargetException, IllegalAccessException {
        Object propertyValue = field.get(object);
        // Only a non-null value of a field declared as Date, with a format set, is turned into
        // text in JSON.defaultTimeZone; a pattern of yyyy-MM-dd, for example, gives a
        // ten-character string.
        if (format != null && propertyValue != null && this.field.fieldClass == Date.class) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(JSON.defaultTimeZone);
            propertyValue = sdf.format(propertyValue);
        }

        return propertyValue;
    }

    public Object getValueOrNull(Object object) throws InvocationTargetException, IllegalAccessException {
        Object value = field.get(object);

        // Without filtering, the raw value is returned as read, including null.
        if (!filterNulls)
            return value;

        return TypeUtils.shouldFilterValue(value) ? null : value;
    }

    public void writePrefix(JSONSerializer serializer) throws IOException {
        JsonWriter writer = serializer.writer;

        // There are three key shapes. With double quotes, keyPrefix is used; with single quotes,
        // 'name': is built once; unquoted, name: is built once. A field id therefore yields "id":,
        // 'id': or id: respectively.
        if (writer.quoteFieldNames) {
            if (writer.useSingleQuotes) {
                if (this.name == null) {
                    String fieldName = this.field.name;

                    String key = "'" + fieldName + "':";
                    this.name = key;
                }
                writer.write(this.name);
            } else {
                writer.write(this.keyPrefix);
            }
        } else {
            if (this.label == null) {
                String fieldName = this.field.name;

                String key = fieldName + ":";
                this.label = key;
            }
            writer.write(this.label);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
    public void writeValue(JSONSerializer serializer, Object propertyValue) throws Exception {
        // The writer is selected once. The first call's value decides the class, and the declared
        // field class is used when that value is null.
        if (valueSerializer == null) {
            Class<?> runtimeFieldClass = propertyValue == null ? this.field.fieldClass : propertyValue.getClass();
            ValueWriter fieldSerializer = null;

            final JsonField annotation = this.field.getAnnotation();
            // An explicit serializeUsing class takes priority and is created reflectively through
            // its no-argument constructor. Otherwise, a format on a double or float value selects
            // a formatting number writer.
            if (annotation != null && annotation.serializeUsing() != Void.class) {
                fieldSerializer = (ValueWriter) annotation.serializeUsing().newInstance();
                serializeUsing = true;
            } else if (this.format != null) {
                if (runtimeFieldClass == double.class || runtimeFieldClass == Double.class) {
                    fieldSerializer = new DoubleSerializer(this.format);
                } else if (runtimeFieldClass == float.class || runtimeFieldClass == Float.class) {
                    fieldSerializer = new FloatSerializer(this.format);
                }
            }

            if (fieldSerializer == null) {
                // Every other case takes the serializer's registered writer for the runtime class.
                fieldSerializer = serializer.getSerializer(runtimeFieldClass);
            }

            valueSerializer = new SerializerHolder(fieldSerializer, runtimeFieldClass);
        }

        final SerializerHolder holder = this.valueSerializer;

        // The value writer gets the field's own serializeFeatures, plus the circular-reference
        // opt-out bit when either annotation asked for it.
        int fieldFeatures = this.disableCircularRef
                ? this.field.serializeFeatures | SerializerFeature.DisableCircularReferenceDetect.getMask()
                : this.field.serializeFeatures;

        if (propertyValue == null) {
            // Null handling keys on the class cached on the first call. So if a field's first
            // value was an Integer, later nulls follow the number rule and pass this field's
            // features with the WriteNullNumberAsZero mask.
            final Class<?> fieldClass = holder.type;
            JsonWriter writer = serializer.writer;

            if (Number.class.isAssignableFrom(fieldClass)) {
                writer.writeNullWith(this.features, SerializerFeature.WriteNullNumberAsZero.mask);
                return;
            }

            if (String.class == fieldClass) {
                writer.writeNullWith(this.features, SerializerFeature.WriteNullStringAsEmpty.mask);
                return;
            }

            if (Boolean.class == fieldClass) {
                writer.writeNullWith(this.features, SerializerFeature.WriteNullBooleanAsFalse.mask);
                return;
            }

            if (Collection.class.isAssignableFrom(fieldClass)) {
                writer.writeNullWith(this.features, SerializerFeature.WriteNullListAsEmpty.mask);
                return;
            }

            final ValueWriter runtimeValueSerializer = holder.serializer;

            // A null that the cached writer would handle as a map is written as plain null when
            // the writer reports the WRITE_NULL_FEATURES mask enabled. All other nulls go to the
            // cached writer.
            if (writer.isEnabled(SerializerFeature.WRITE_NULL_FEATURES) && runtimeValueSerializer instanceof MapSerializer) {
                writer.writeNull();
                return;
            }

            runtimeValueSerializer.write(serializer, null, field.name, field.fieldType, fieldFeatures);
        } else {
            // Enum fields in name or toString mode bypass the writers; name wins when both flags
            // are set.
            if (this.field.isEnum) {
                if (this.writeEnumUsingName) {
                    serializer.writer.writeString(((Enum<?>) propertyValue).name());
                    return;
                } else if (this.enumUsingToString) {
                    serializer.writer.writeString(((Enum<?>) propertyValue).toString());
                    return;
                }
            }

            final Class<?> valueClass = propertyValue.getClass();
            final ValueWriter valueSerializer;

            // The cached writer is reused only for a value of exactly the cached class, or for any
            // value when serializeUsing is set. If an ArrayList was cached, a LinkedList value
            // triggers a fresh registry lookup on every call.
            if (valueClass == holder.type || serializeUsing) {
                valueSerializer = holder.serializer;
            } else {
                valueSerializer = serializer.getSerializer(valueClass);
            }

            final String format = this.format;

            // A format not already used by a double or float writer is applied here.
            // ContextValueWriter implementations get this field's context, and all other writers
            // go through writeWithFormat.
            if (format != null
                    && !(valueSerializer instanceof DoubleSerializer || valueSerializer instanceof FloatSerializer)) {
                if (valueSerializer instanceof ContextValueWriter) {
                    ((ContextValueWriter)valueSerializer).writeWithContext(serializer, propertyValue, context);
                } else {
                    serializer.writeWithFormat(propertyValue, format);
                }
                return;
            }

            // Unwrapped map and list values go through writeUnwrapped; other value types fall
            // through to a normal write.
            if (field.unwrapped) {
                if (valueSerializer instanceof MapSerializer) {
                    MapSerializer mapSerializer = (MapSerializer) valueSerializer;
                    mapSerializer.writeUnwrapped(serializer, propertyValue, field.name, field.fieldType, fieldFeatures, true);
                    return;
                }

                if (valueSerializer instanceof ListSerializer) {
                    ListSerializer listSerializer = (ListSerializer) valueSerializer;
                    listSerializer.writeUnwrapped(serializer, propertyValue, field.name, field.fieldType, fieldFeatures, true);
                    return;
                }
            }

            valueSerializer.write(serializer, propertyValue, field.name, field.fieldType, fieldFeatures);
        }
    }

    /**
     * Pairs the chosen writer with the class it was chosen for, so writeValue can compare later
     * values against that class.
     */
    static class SerializerHolder {
        final ValueWriter serializer;
        final Class<?>         type;

        public SerializerHolder(ValueWriter serializer, Class<?> type){
            this.serializer = serializer;
            this.type = type;
        }
    }
}
