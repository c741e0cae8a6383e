/*
 * Gson TypeAdapter for OfflineMessageContainerBean that does no field handling of its own. read
 * maps a JSON null to null and otherwise creates an empty container and fills it with fromJson$48,
 * passing the reader and the stored helpers. write maps a null value to JSON null and otherwise
 * calls toJson$48 on the value. The Gson and two helper objects from the constructor are shared by
 * both directions.
 */
package zyxd.fish.live.imlib.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import d.a.a.b_2;
import d.a.a.d_2;
import d.a.a.f;

import java.io.IOException;

public class OptimizedOfflineMessageContainerBeanTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedOfflineMessageContainerBeanTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Without nextNull the null token would stay unread and the caller's following token read
        // would see it instead.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        OfflineMessageContainerBean target = new OfflineMessageContainerBean();
        target.fromJson$48(gson, in, optimizedJsonReader);
        return target;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The cast assumes the adapter is only registered for OfflineMessageContainerBean; any
        // other value throws ClassCastException.
        OfflineMessageContainerBean source = (OfflineMessageContainerBean) value;
        source.toJson$48(gson, out, optimizedJsonWriter);
    }
}
