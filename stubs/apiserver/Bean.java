// Stand-in for the app's API server (see ApiServer): an answer object in the shape of one of the app's
// beans, every field at its empty value ("" for text, 0, false, [] for lists, null for a nested object),
// so that the endpoint sets only what it computes and the app finds every field it reads.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

public final class Bean {
    private Bean() {
    }

    public static JsonObject of(Class<?> bean) {
        JsonObject o = new JsonObject();
        for (Class<?> c = bean; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                SerializedName named = f.getAnnotation(SerializedName.class);
                String name = named != null ? named.value() : f.getName();
                if (o.has(name)) continue;
                Class<?> t = f.getType();
                if (t == String.class || t == CharSequence.class) o.addProperty(name, "");
                else if (t == boolean.class || t == Boolean.class) o.addProperty(name, false);
                else if (t.isPrimitive() || Number.class.isAssignableFrom(t)) o.addProperty(name, 0);
                else if (Collection.class.isAssignableFrom(t) || t.isArray()) o.add(name, new JsonArray());
                else o.add(name, JsonNull.INSTANCE);
            }
        }
        return o;
    }
}
